/*
 * Defines three protocol buffer lite messages for user-access login and logout, each as an
 * immutable message class paired with a mutable Builder. Callers fill a Builder through its
 * setters, call build to get a message, and serialize it with writeTo. Incoming bytes go through
 * each class's static PARSER, whose private stream constructor reads tagged fields until the input
 * ends. A per-object bit mask, bitField0_, records which fields were set, and it alone decides
 * what is written and what the hasX methods report. Builder.mergeFrom on a stream reuses PARSER
 * and still merges a partly parsed message before rethrowing the parse error.
 */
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
 * Login messages of the user-access service (method 0x3000 auth, 16386 logout).
 * Lite messages in the form protoc 2.6.1 gives them (optimize_for = LITE_RUNTIME); the fields are
 * listed at each class as "name = number". The IM stand-in server in stubs/ uses the same classes.
 */
public final class UserAccess {
    /**
     * Private, so the holder class is never instantiated; it only groups the three message types.
     */
    private UserAccess() {
    }

    /** AuthRequest { uid = 1, platform_type = 2, auth_data = 3, login_info = 4 } */
    public static final class AuthRequest extends GeneratedMessageLite {
        /**
         * Shared empty instance with no presence bits set, empty strings and zero numbers. It is
         * created before PARSER, which works because the no-argument constructor touches nothing
         * else. Builders compare against its identity to skip merging.
         */
        private static final AuthRequest defaultInstance = new AuthRequest();
        /**
         * Every parseFrom overload and Builder.mergeFrom(CodedInputStream, ...) ends up here, and
         * all the parsing is done by the stream constructor below.
         */
        public static final Parser<AuthRequest> PARSER = new AbstractParser<AuthRequest>() {
            @Override
            public AuthRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new AuthRequest(input, extensionRegistry);
            }
        };
        /**
         * Presence mask: 0x1 is uid, 0x2 platform_type, 0x4 auth_data and 0x8 login_info. A field
         * counts as set only through this mask, so a field explicitly set to "" or 0 is still sent
         * on the wire.
         */
        private int bitField0_;
        private String uid_ = "";
        private int platformType_ = 0;
        private String authData_ = "";
        private String loginInfo_ = "";
        /**
         * Cache for getSerializedSize, where -1 means not yet computed. The message cannot change
         * after construction, so a stored value never goes stale.
         */
        private int memoizedSerializedSize = -1;

        private AuthRequest() {
        }

        /**
         * Used only by Builder.buildPartial, which copies the field values in afterward.
         */
        private AuthRequest(Builder builder) {
            super(builder);
        }

        /**
         * Reads tags until the input ends. A tag packs the field number and wire type as (number
         * << 3) | type, so each case below matches both. A known number with an unexpected wire
         * type falls through to skipField. A field that appears twice is overwritten, so the last
         * value wins.
         */
        private AuthRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 once the input is exhausted, which ends the message.
                        case 0:
                            done = true;
                            break;
                        // 10 = (1 << 3) | 2, which is field 1 as a length-delimited string.
                        case 10:
                            bitField0_ |= 0x1;
                            uid_ = input.readString();
                            break;
                        // 16 = (2 << 3) | 0, which is field 2 as a varint.
                        case 16:
                            bitField0_ |= 0x2;
                            platformType_ = input.readInt32();
                            break;
                        // 26 = (3 << 3) | 2, which is field 3 as a length-delimited string.
                        case 26:
                            bitField0_ |= 0x4;
                            authData_ = input.readString();
                            break;
                        // 34 = (4 << 3) | 2, which is field 4 as a length-delimited string.
                        case 34:
                            bitField0_ |= 0x8;
                            loginInfo_ = input.readString();
                            break;
                        // Unknown fields are skipped and not kept. skipField returns false on an
                        // end-group tag, and that also ends parsing.
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so Builder.mergeFrom can still merge whatever
                // fields were read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are converted so callers see a single exception type, which
                // still carries the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on both success and failure, so the object is finished even when it only
                // escapes inside an exception.
                makeExtensionsImmutable();
            }
        }

        public static AuthRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public AuthRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<AuthRequest> getParserForType() {
            return PARSER;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x1) != 0;
        }

        /**
         * Returns "" when the field was not sent; use hasUid to tell an absent field from an empty
         * string.
         */
        public String getUid() {
            return uid_;
        }

        public boolean hasPlatformType() {
            return (bitField0_ & 0x2) != 0;
        }

        /**
         * Returns 0 when the field is absent; hasPlatformType separates that case from an explicit
         * 0.
         */
        public int getPlatformType() {
            return platformType_;
        }

        public boolean hasAuthData() {
            return (bitField0_ & 0x4) != 0;
        }

        public String getAuthData() {
            return authData_;
        }

        public boolean hasLoginInfo() {
            return (bitField0_ & 0x8) != 0;
        }

        public String getLoginInfo() {
            return loginInfo_;
        }

        /**
         * The message has no required fields, so every instance is complete; build relies on this.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the size cache first so later size queries are lookups. What gets written
            // depends only on the presence bits.
            getSerializedSize();
            // Fields are written in field-number order, and each one only when its bit is set; an
            // unset field costs no bytes.
            if ((bitField0_ & 0x1) != 0) {
                output.writeString(1, uid_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt32(2, platformType_);
            }
            if ((bitField0_ & 0x4) != 0) {
                output.writeString(3, authData_);
            }
            if ((bitField0_ & 0x8) != 0) {
                output.writeString(4, loginInfo_);
            }
        }

        /**
         * Example: uid "abc" alone gives 1 tag byte + 1 length byte + 3 bytes = 5. Adding
         * platform_type 1 adds 1 tag byte and 1 value byte, for a total of 7. A negative
         * platform_type is encoded as a 10-byte varint, so it adds 11.
         */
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
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputStream.computeInt32Size(2, platformType_);
            }
            if ((bitField0_ & 0x4) != 0) {
                size += CodedOutputStream.computeStringSize(3, authData_);
            }
            if ((bitField0_ & 0x8) != 0) {
                size += CodedOutputStream.computeStringSize(4, loginInfo_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses the whole buffer. On malformed data it throws instead of returning a partial
         * message.
         */
        public static AuthRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Copies only the fields set in prototype; the new builder keeps defaults for the rest.
         */
        public static Builder newBuilder(AuthRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * The returned builder is separate from this message, so changing the builder does not
         * alter it.
         */
        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Holds the same four fields and presence mask as the message. Setters mark bits, and
         * buildPartial copies everything into a new message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<AuthRequest, Builder> {
            private int bitField0_;
            private String uid_ = "";
            private int platformType_ = 0;
            private String authData_ = "";
            private String loginInfo_ = "";

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                uid_ = "";
                platformType_ = 0;
                authData_ = "";
                loginInfo_ = "";
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public AuthRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public AuthRequest build() {
                return buildPartial();
            }

            @Override
            public AuthRequest buildPartial() {
                AuthRequest result = new AuthRequest(this);
                result.uid_ = uid_;
                result.platformType_ = platformType_;
                result.authData_ = authData_;
                result.loginInfo_ = loginInfo_;
                // The mask is copied along with the values, so hasX on the result matches the
                // builder.
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(AuthRequest other) {
                // Identity check against the shared empty instance, which has nothing to merge.
                if (other == defaultInstance) {
                    return this;
                }
                if (other.hasUid()) {
                    setUid(other.getUid());
                }
                if (other.hasPlatformType()) {
                    setPlatformType(other.getPlatformType());
                }
                if (other.hasAuthData()) {
                    setAuthData(other.getAuthData());
                }
                if (other.hasLoginInfo()) {
                    setLoginInfo(other.getLoginInfo());
                }
                return this;
            }

            /**
             * Parses a message from the stream and merges it into this builder. On a parse error,
             * the fields read before the failure are still merged in the finally block before the
             * exception propagates, so the builder may end up partly updated.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                AuthRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // This is the unfinished message that the stream constructor attached.
                    parsed = (AuthRequest) e.getUnfinishedMessage();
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

            /**
             * Null is rejected before the mask changes, so a failed call leaves the builder as it
             * was.
             */
            public Builder setUid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x1;
                uid_ = value;
                return this;
            }

            public boolean hasPlatformType() {
                return (bitField0_ & 0x2) != 0;
            }

            public int getPlatformType() {
                return platformType_;
            }

            /**
             * Marks the field present even for 0, so a 0 value is written explicitly.
             */
            public Builder setPlatformType(int value) {
                bitField0_ |= 0x2;
                platformType_ = value;
                return this;
            }

            public boolean hasAuthData() {
                return (bitField0_ & 0x4) != 0;
            }

            public String getAuthData() {
                return authData_;
            }

            public Builder setAuthData(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x4;
                authData_ = value;
                return this;
            }

            public boolean hasLoginInfo() {
                return (bitField0_ & 0x8) != 0;
            }

            public String getLoginInfo() {
                return loginInfo_;
            }

            public Builder setLoginInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x8;
                loginInfo_ = value;
                return this;
            }

        }
    }

    /** AuthResponse { point_id = 1, server_time = 2 } */
    public static final class AuthResponse extends GeneratedMessageLite {
        /**
         * Plays the same role as in AuthRequest: all bits are clear, point_id is 0 and server_time
         * is 0.
         */
        private static final AuthResponse defaultInstance = new AuthResponse();
        public static final Parser<AuthResponse> PARSER = new AbstractParser<AuthResponse>() {
            @Override
            public AuthResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new AuthResponse(input, extensionRegistry);
            }
        };
        /**
         * Presence mask: 0x1 is point_id and 0x2 is server_time.
         */
        private int bitField0_;
        private long pointId_ = 0L;
        private int serverTime_ = 0;
        private int memoizedSerializedSize = -1;

        private AuthResponse() {
        }

        private AuthResponse(Builder builder) {
            super(builder);
        }

        /**
         * Uses the same tag loop as AuthRequest; both fields here are varints.
         */
        private AuthResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 8 = (1 << 3) | 0, which is field 1 read as a signed 64-bit varint.
                        case 8:
                            bitField0_ |= 0x1;
                            pointId_ = input.readInt64();
                            break;
                        // 16 = (2 << 3) | 0, which is field 2 read as a signed 32-bit varint;
                        // larger encoded values are truncated to 32 bits.
                        case 16:
                            bitField0_ |= 0x2;
                            serverTime_ = input.readInt32();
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

        public static AuthResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public AuthResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<AuthResponse> getParserForType() {
            return PARSER;
        }

        public boolean hasPointId() {
            return (bitField0_ & 0x1) != 0;
        }

        public long getPointId() {
            return pointId_;
        }

        public boolean hasServerTime() {
            return (bitField0_ & 0x2) != 0;
        }

        /**
         * Returns 0 when the field is absent; check hasServerTime first when 0 is a meaningful
         * time.
         */
        public int getServerTime() {
            return serverTime_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, pointId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt32(2, serverTime_);
            }
        }

        /**
         * Example: point_id 1 takes 1 tag byte + 1 value byte = 2, while a negative point_id takes
         * 1 + 10 = 11. A server_time of 1 adds 2 more bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputStream.computeInt64Size(1, pointId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputStream.computeInt32Size(2, serverTime_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static AuthResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AuthResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(AuthResponse prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<AuthResponse, Builder> {
            private int bitField0_;
            private long pointId_ = 0L;
            private int serverTime_ = 0;

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                pointId_ = 0L;
                serverTime_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public AuthResponse getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public AuthResponse build() {
                return buildPartial();
            }

            @Override
            public AuthResponse buildPartial() {
                AuthResponse result = new AuthResponse(this);
                result.pointId_ = pointId_;
                result.serverTime_ = serverTime_;
                result.bitField0_ = bitField0_;
                return result;
            }

            /**
             * Copies only present fields, so a partial response merged over a full one keeps the
             * other field.
             */
            @Override
            public Builder mergeFrom(AuthResponse other) {
                if (other == defaultInstance) {
                    return this;
                }
                if (other.hasPointId()) {
                    setPointId(other.getPointId());
                }
                if (other.hasServerTime()) {
                    setServerTime(other.getServerTime());
                }
                return this;
            }

            /**
             * Merges the fields parsed before a failure and then rethrows, the same way as
             * AuthRequest.Builder.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                AuthResponse parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (AuthResponse) e.getUnfinishedMessage();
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

            public boolean hasPointId() {
                return (bitField0_ & 0x1) != 0;
            }

            public long getPointId() {
                return pointId_;
            }

            /**
             * Marks point_id present whatever the value, including 0.
             */
            public Builder setPointId(long value) {
                bitField0_ |= 0x1;
                pointId_ = value;
                return this;
            }

            public boolean hasServerTime() {
                return (bitField0_ & 0x2) != 0;
            }

            public int getServerTime() {
                return serverTime_;
            }

            /**
             * Marks server_time present whatever the value, including 0.
             */
            public Builder setServerTime(int value) {
                bitField0_ |= 0x2;
                serverTime_ = value;
                return this;
            }

        }
    }

    /** LogoutRequest {  } */
    public static final class LogoutRequest extends GeneratedMessageLite {
        /**
         * Shared empty instance. The message has no fields, so every LogoutRequest has the same
         * content as this one.
         */
        private static final LogoutRequest defaultInstance = new LogoutRequest();
        public static final Parser<LogoutRequest> PARSER = new AbstractParser<LogoutRequest>() {
            @Override
            public LogoutRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new LogoutRequest(input, extensionRegistry);
            }
        };
        /**
         * Holds no presence bits because the message declares no fields; buildPartial still copies
         * it.
         */
        private int bitField0_;
        private int memoizedSerializedSize = -1;

        private LogoutRequest() {
        }

        private LogoutRequest(Builder builder) {
            super(builder);
        }

        /**
         * With no known fields, every tag other than 0 is skipped. Any well-formed input therefore
         * parses to an empty message, and its contents are dropped.
         */
        private LogoutRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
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

        public static LogoutRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public LogoutRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<LogoutRequest> getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes nothing, so a serialized LogoutRequest is zero bytes long.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
        }

        @Override
        public int getSerializedSize() {
            // The result is always 0, and the first call stores it in the cache.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * An empty ByteString is valid input and yields an empty request.
         */
        public static LogoutRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LogoutRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(LogoutRequest prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<LogoutRequest, Builder> {
            private int bitField0_;

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public LogoutRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public LogoutRequest build() {
                return buildPartial();
            }

            @Override
            public LogoutRequest buildPartial() {
                LogoutRequest result = new LogoutRequest(this);
                result.bitField0_ = bitField0_;
                return result;
            }

            /**
             * There is nothing to copy whether or not other is defaultInstance, so both paths
             * return this unchanged.
             */
            @Override
            public Builder mergeFrom(LogoutRequest other) {
                if (other == defaultInstance) {
                    return this;
                }
                return this;
            }

            /**
             * Consumes the stream up to its end or an end-group tag and merges nothing, but still
             * rethrows parse errors.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LogoutRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (LogoutRequest) e.getUnfinishedMessage();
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

        }
    }
}
