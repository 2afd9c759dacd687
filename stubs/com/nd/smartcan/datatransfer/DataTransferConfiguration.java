/*
 * Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer), which the repo does not hold:
 * plain HTTP transfers to the content-service stand-in.
 */
package com.nd.smartcan.datatransfer;

import android.content.Context;
import android.os.Handler;

import com.nd.smartcan.datatransfer.upload.IFileUpLoader;

/** Set-up of the transfer SDK: the app context and the handler callbacks are posted on. */
public class DataTransferConfiguration {
    final Context context;
    final Handler handler;

    DataTransferConfiguration(Builder b) {
        this.context = b.context;
        this.handler = b.handler;
    }

    public static class Builder {
        private Context context;
        private Handler handler;
        private IFileUpLoader upLoader;

        public Builder() {
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder fileUpLoader(IFileUpLoader upLoader) {
            this.upLoader = upLoader;
            return this;
        }

        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public DataTransferConfiguration build() {
            return new DataTransferConfiguration(this);
        }
    }
}
