package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stored conversation records shared by the dispatch and roam services.
 * Lite messages in the form protoc 2.6.1 gives them (optimize_for = LITE_RUNTIME); the fields are
 * listed at each class as "name = number". The IM stand-in server in stubs/ uses the same classes.
 */
public final class Persistence {
    private Persistence() {
    }

    /** ConvMsg { conv_msg_id = 1, msg_time = 2, sender_uid = 3, content = 4, recall_flag = 5 } */
    public static final class ConvMsg extends GeneratedMessageLite {
        private static final ConvMsg defaultInstance = new ConvMsg();
        public static final Parser<ConvMsg> PARSER = new AbstractParser<ConvMsg>() {
            @Override
            public ConvMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ConvMsg(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private long convMsgId_ = 0L;
        private long msgTime_ = 0L;
        private String senderUid_ = "";
        private String content_ = "";
        private boolean recallFlag_ = false;
        private int memoizedSerializedSize = -1;

        private ConvMsg() {
        }

        private ConvMsg(Builder builder) {
            super(builder);
        }

        private ConvMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0_ |= 0x1;
                            convMsgId_ = input.readInt64();
                            break;
                        case 16:
                            bitField0_ |= 0x2;
                            msgTime_ = input.readInt64();
                            break;
                        case 26:
                            bitField0_ |= 0x4;
                            senderUid_ = input.readString();
                            break;
                        case 34:
                            bitField0_ |= 0x8;
                            content_ = input.readString();
                            break;
                        case 40:
                            bitField0_ |= 0x10;
                            recallFlag_ = input.readBool();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static ConvMsg getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ConvMsg getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<ConvMsg> getParserForType() {
            return PARSER;
        }

        public boolean hasConvMsgId() {
            return (bitField0_ & 0x1) != 0;
        }

        public long getConvMsgId() {
            return convMsgId_;
        }

        public boolean hasMsgTime() {
            return (bitField0_ & 0x2) != 0;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        public boolean hasSenderUid() {
            return (bitField0_ & 0x4) != 0;
        }

        public String getSenderUid() {
            return senderUid_;
        }

        public boolean hasContent() {
            return (bitField0_ & 0x8) != 0;
        }

        public String getContent() {
            return content_;
        }

        public boolean hasRecallFlag() {
            return (bitField0_ & 0x10) != 0;
        }

        public boolean getRecallFlag() {
            return recallFlag_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, convMsgId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt64(2, msgTime_);
            }
            if ((bitField0_ & 0x4) != 0) {
                output.writeString(3, senderUid_);
            }
            if ((bitField0_ & 0x8) != 0) {
                output.writeString(4, content_);
            }
            if ((bitField0_ & 0x10) != 0) {
                output.writeBool(5, recallFlag_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputStream.computeInt64Size(1, convMsgId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputStream.computeInt64Size(2, msgTime_);
            }
            if ((bitField0_ & 0x4) != 0) {
                size += CodedOutputStream.computeStringSize(3, senderUid_);
            }
            if ((bitField0_ & 0x8) != 0) {
                size += CodedOutputStream.computeStringSize(4, content_);
            }
            if ((bitField0_ & 0x10) != 0) {
                size += CodedOutputStream.computeBoolSize(5, recallFlag_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ConvMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConvMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ConvMsg prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ConvMsg, Builder> {
            private int bitField0_;
            private long convMsgId_ = 0L;
            private long msgTime_ = 0L;
            private String senderUid_ = "";
            private String content_ = "";
            private boolean recallFlag_ = false;

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                convMsgId_ = 0L;
                msgTime_ = 0L;
                senderUid_ = "";
                content_ = "";
                recallFlag_ = false;
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public ConvMsg getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public ConvMsg build() {
                return buildPartial();
            }

            @Override
            public ConvMsg buildPartial() {
                ConvMsg result = new ConvMsg(this);
                result.convMsgId_ = convMsgId_;
                result.msgTime_ = msgTime_;
                result.senderUid_ = senderUid_;
                result.content_ = content_;
                result.recallFlag_ = recallFlag_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(ConvMsg other) {
                if (other == defaultInstance) {
                    return this;
                }
                if (other.hasConvMsgId()) {
                    setConvMsgId(other.getConvMsgId());
                }
                if (other.hasMsgTime()) {
                    setMsgTime(other.getMsgTime());
                }
                if (other.hasSenderUid()) {
                    setSenderUid(other.getSenderUid());
                }
                if (other.hasContent()) {
                    setContent(other.getContent());
                }
                if (other.hasRecallFlag()) {
                    setRecallFlag(other.getRecallFlag());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ConvMsg parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (ConvMsg) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public boolean hasConvMsgId() {
                return (bitField0_ & 0x1) != 0;
            }

            public long getConvMsgId() {
                return convMsgId_;
            }

            public Builder setConvMsgId(long value) {
                bitField0_ |= 0x1;
                convMsgId_ = value;
                return this;
            }

            public boolean hasMsgTime() {
                return (bitField0_ & 0x2) != 0;
            }

            public long getMsgTime() {
                return msgTime_;
            }

            public Builder setMsgTime(long value) {
                bitField0_ |= 0x2;
                msgTime_ = value;
                return this;
            }

            public boolean hasSenderUid() {
                return (bitField0_ & 0x4) != 0;
            }

            public String getSenderUid() {
                return senderUid_;
            }

            public Builder setSenderUid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x4;
                senderUid_ = value;
                return this;
            }

            public boolean hasContent() {
                return (bitField0_ & 0x8) != 0;
            }

            public String getContent() {
                return content_;
            }

            public Builder setContent(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x8;
                content_ = value;
                return this;
            }

            public boolean hasRecallFlag() {
                return (bitField0_ & 0x10) != 0;
            }

            public boolean getRecallFlag() {
                return recallFlag_;
            }

            public Builder setRecallFlag(boolean value) {
                bitField0_ |= 0x10;
                recallFlag_ = value;
                return this;
            }

        }
    }

    /** ReceiptInfo { uid = 1 } */
    public static final class ReceiptInfo extends GeneratedMessageLite {
        private static final ReceiptInfo defaultInstance = new ReceiptInfo();
        public static final Parser<ReceiptInfo> PARSER = new AbstractParser<ReceiptInfo>() {
            @Override
            public ReceiptInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ReceiptInfo(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private String uid_ = "";
        private int memoizedSerializedSize = -1;

        private ReceiptInfo() {
        }

        private ReceiptInfo(Builder builder) {
            super(builder);
        }

        private ReceiptInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            bitField0_ |= 0x1;
                            uid_ = input.readString();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static ReceiptInfo getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ReceiptInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<ReceiptInfo> getParserForType() {
            return PARSER;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x1) != 0;
        }

        public String getUid() {
            return uid_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                output.writeString(1, uid_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputStream.computeStringSize(1, uid_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ReceiptInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ReceiptInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ReceiptInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ReceiptInfo, Builder> {
            private int bitField0_;
            private String uid_ = "";

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                uid_ = "";
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public ReceiptInfo getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public ReceiptInfo build() {
                return buildPartial();
            }

            @Override
            public ReceiptInfo buildPartial() {
                ReceiptInfo result = new ReceiptInfo(this);
                result.uid_ = uid_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(ReceiptInfo other) {
                if (other == defaultInstance) {
                    return this;
                }
                if (other.hasUid()) {
                    setUid(other.getUid());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ReceiptInfo parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (ReceiptInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public boolean hasUid() {
                return (bitField0_ & 0x1) != 0;
            }

            public String getUid() {
                return uid_;
            }

            public Builder setUid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x1;
                uid_ = value;
                return this;
            }

        }
    }

    /** PartnerInfo { convid = 1, uid = 2 } */
    public static final class PartnerInfo extends GeneratedMessageLite {
        private static final PartnerInfo defaultInstance = new PartnerInfo();
        public static final Parser<PartnerInfo> PARSER = new AbstractParser<PartnerInfo>() {
            @Override
            public PartnerInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new PartnerInfo(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private String convid_ = "";
        private String uid_ = "";
        private int memoizedSerializedSize = -1;

        private PartnerInfo() {
        }

        private PartnerInfo(Builder builder) {
            super(builder);
        }

        private PartnerInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            bitField0_ |= 0x1;
                            convid_ = input.readString();
                            break;
                        case 18:
                            bitField0_ |= 0x2;
                            uid_ = input.readString();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static PartnerInfo getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public PartnerInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<PartnerInfo> getParserForType() {
            return PARSER;
        }

        public boolean hasConvid() {
            return (bitField0_ & 0x1) != 0;
        }

        public String getConvid() {
            return convid_;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x2) != 0;
        }

        public String getUid() {
            return uid_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                output.writeString(1, convid_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeString(2, uid_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputStream.computeStringSize(1, convid_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputStream.computeStringSize(2, uid_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PartnerInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PartnerInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(PartnerInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PartnerInfo, Builder> {
            private int bitField0_;
            private String convid_ = "";
            private String uid_ = "";

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                convid_ = "";
                uid_ = "";
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public PartnerInfo getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public PartnerInfo build() {
                return buildPartial();
            }

            @Override
            public PartnerInfo buildPartial() {
                PartnerInfo result = new PartnerInfo(this);
                result.convid_ = convid_;
                result.uid_ = uid_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(PartnerInfo other) {
                if (other == defaultInstance) {
                    return this;
                }
                if (other.hasConvid()) {
                    setConvid(other.getConvid());
                }
                if (other.hasUid()) {
                    setUid(other.getUid());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                PartnerInfo parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (PartnerInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public boolean hasConvid() {
                return (bitField0_ & 0x1) != 0;
            }

            public String getConvid() {
                return convid_;
            }

            public Builder setConvid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x1;
                convid_ = value;
                return this;
            }

            public boolean hasUid() {
                return (bitField0_ & 0x2) != 0;
            }

            public String getUid() {
                return uid_;
            }

            public Builder setUid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x2;
                uid_ = value;
                return this;
            }

        }
    }

    /** ReceiptSummary { conv_msg_id = 1, unread_num = 2 } */
    public static final class ReceiptSummary extends GeneratedMessageLite {
        private static final ReceiptSummary defaultInstance = new ReceiptSummary();
        public static final Parser<ReceiptSummary> PARSER = new AbstractParser<ReceiptSummary>() {
            @Override
            public ReceiptSummary parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ReceiptSummary(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private long convMsgId_ = 0L;
        private int unreadNum_ = 0;
        private int memoizedSerializedSize = -1;

        private ReceiptSummary() {
        }

        private ReceiptSummary(Builder builder) {
            super(builder);
        }

        private ReceiptSummary(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0_ |= 0x1;
                            convMsgId_ = input.readInt64();
                            break;
                        case 16:
                            bitField0_ |= 0x2;
                            unreadNum_ = input.readInt32();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static ReceiptSummary getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ReceiptSummary getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<ReceiptSummary> getParserForType() {
            return PARSER;
        }

        public boolean hasConvMsgId() {
            return (bitField0_ & 0x1) != 0;
        }

        public long getConvMsgId() {
            return convMsgId_;
        }

        public boolean hasUnreadNum() {
            return (bitField0_ & 0x2) != 0;
        }

        public int getUnreadNum() {
            return unreadNum_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, convMsgId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt32(2, unreadNum_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputStream.computeInt64Size(1, convMsgId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputStream.computeInt32Size(2, unreadNum_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ReceiptSummary parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ReceiptSummary parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ReceiptSummary prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ReceiptSummary, Builder> {
            private int bitField0_;
            private long convMsgId_ = 0L;
            private int unreadNum_ = 0;

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                convMsgId_ = 0L;
                unreadNum_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public ReceiptSummary getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public ReceiptSummary build() {
                return buildPartial();
            }

            @Override
            public ReceiptSummary buildPartial() {
                ReceiptSummary result = new ReceiptSummary(this);
                result.convMsgId_ = convMsgId_;
                result.unreadNum_ = unreadNum_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(ReceiptSummary other) {
                if (other == defaultInstance) {
                    return this;
                }
                if (other.hasConvMsgId()) {
                    setConvMsgId(other.getConvMsgId());
                }
                if (other.hasUnreadNum()) {
                    setUnreadNum(other.getUnreadNum());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ReceiptSummary parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (ReceiptSummary) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public boolean hasConvMsgId() {
                return (bitField0_ & 0x1) != 0;
            }

            public long getConvMsgId() {
                return convMsgId_;
            }

            public Builder setConvMsgId(long value) {
                bitField0_ |= 0x1;
                convMsgId_ = value;
                return this;
            }

            public boolean hasUnreadNum() {
                return (bitField0_ & 0x2) != 0;
            }

            public int getUnreadNum() {
                return unreadNum_;
            }

            public Builder setUnreadNum(int value) {
                bitField0_ |= 0x2;
                unreadNum_ = value;
                return this;
            }

        }
    }
}
