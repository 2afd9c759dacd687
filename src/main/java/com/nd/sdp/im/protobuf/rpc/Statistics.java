/*
 * Defines protobuf-lite types for a statistics command: an enum holding one command ID and its
 * wire number, a four-field message carrying from, target, an error code and an error message, and
 * an empty message with no fields. Each message is parsed through its static PARSER, whose
 * parsePartialFrom calls a private stream constructor. Each message writes only the fields whose
 * presence bit is set in bitField0_, and caches its initialization check and serialized size.
 * Builders collect values and presence bits, then buildPartial copies them into a new message;
 * build also rejects a notify message that lacks from or target. String fields hold either a
 * String or a ByteString, converted lazily by the getters.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Container only: it holds the nested types and has no state or behaviour of its own.
 */
public final class Statistics {

    public enum CmdIDs implements Internal.EnumLite {
        /**
         * The constructor discards the first argument; only the second, 42752, is kept as the wire
         * number that getNumber returns.
         */
        CmdID_StatisticsAddMsgLogNotify(0, 42752);

        public static final int CmdID_StatisticsAddMsgLogNotify_VALUE = 42752;
        /**
         * Lookup map handed to the protobuf runtime through internalGetValueMap; findValueByNumber
         * goes through forNumber to valueOf, so an unrecognised number yields null rather than an
         * exception.
         */
        private static Internal.EnumLiteMap<CmdIDs> internalValueMap = new Internal.EnumLiteMap() {
            @Override
            public Internal.EnumLite findValueByNumber(int number) {
                return forNumber(number);
            }

            public CmdIDs forNumber(int number) {
                return valueOf(number);
            }
        };
        private final int value;

        CmdIDs(int index, int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }

        /**
         * Reverse of getNumber. Only 42752 is recognised: valueOf(42752) returns
         * CmdID_StatisticsAddMsgLogNotify and valueOf(1) returns null, so callers must check for
         * null.
         */
        public static CmdIDs valueOf(int value) {
            switch (value) {
                case 42752:
                    return CmdID_StatisticsAddMsgLogNotify;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<CmdIDs> internalGetValueMap() {
            return internalValueMap;
        }
    }

    public static final class StatisticsAddMsgLogNotify extends GeneratedMessageLite
        implements StatisticsAddMsgLogNotifyOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int FROM_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString; its presence is bit 0x1 of bitField0_, not
         * whether the value is empty.
         */
        private Object from_;
        public static final int TARGET_FIELD_NUMBER = 2;
        private Object target_;
        public static final int ERROR_CODE_FIELD_NUMBER = 3;
        private int errorCode_;
        public static final int ERROR_MSG_FIELD_NUMBER = 4;
        private Object errorMsg_;
        /**
         * Presence bits: 0x1 from, 0x2 target, 0x4 errorCode, 0x8 errorMsg. Set by the stream
         * constructor or copied from a builder, and read by the has methods, writeTo and
         * getSerializedSize.
         */
        private int bitField0_;
        /**
         * -1 means not yet computed, 0 means false and 1 means true; isInitialized fills it on
         * first call.
         */
        private byte memoizedIsInitialized;
        /**
         * -1 means not yet computed; any other value is returned as is by getSerializedSize.
         */
        private int memoizedSerializedSize;
        /**
         * Every static parseFrom and parseDelimitedFrom routes through this parser.
         * parsePartialFrom only builds the message from the stream; the AbstractParser base adds
         * the required-field check for the non-partial entry points.
         */
        public static Parser<StatisticsAddMsgLogNotify> PARSER = new AbstractParser<StatisticsAddMsgLogNotify>() {

            public Statistics.StatisticsAddMsgLogNotify parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
                return new Statistics.StatisticsAddMsgLogNotify(input, extensionRegistry);
            }
        };
        /**
         * Assigned once in the static initializer below and shared by all callers;
         * Builder.mergeFrom compares against it by identity.
         */
        private static final StatisticsAddMsgLogNotify defaultInstance;

        public static StatisticsAddMsgLogNotify getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public StatisticsAddMsgLogNotify getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * The builder constructor only resets the caches; buildPartial assigns the fields and
         * presence bits right after.
         */
        private StatisticsAddMsgLogNotify(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Used by the static initializer to create the default instance; fields stay null until
         * initFields runs.
         */
        private StatisticsAddMsgLogNotify(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Reads tags until tag 0 (end of input) or until skipField returns false (an end-group
         * tag). A tag is the field number shifted left by 3, ORed with the wire type: 10 = 1<<3|2
         * for from, 18 = 2<<3|2 for target, 24 = 3<<3|0 for the varint errorCode, and 34 = 4<<3|2
         * for errorMsg. A field that appears twice keeps its last value, and unknown fields are
         * skipped, not kept.
         */
        private StatisticsAddMsgLogNotify(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            // Runs first so that fields absent from the input read as "" or 0 rather than null.
            initFields();

            boolean done = false;

            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.bitField0_ |= 1;
                            // Kept as a ByteString; the String conversion is deferred until
                            // getFrom is called.
                            this.from_ = input.readBytes();
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.target_ = input.readBytes();
                            break;
                        case 24:
                            this.bitField0_ |= 4;
                            // readUInt32 returns a Java int, so values above Integer.MAX_VALUE
                            // come back negative.
                            this.errorCode_ = input.readUInt32();
                            break;
                        case 34:
                            this.bitField0_ |= 8;
                            this.errorMsg_ = input.readBytes();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so Builder.mergeFrom can still merge the
                // fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O error is wrapped so the constructor only throws
                // InvalidProtocolBufferException, again carrying the partial message.
                throw new InvalidProtocolBufferException(e.getMessage())
                    .setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, before the message or the exception leaves
                // the constructor.
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<StatisticsAddMsgLogNotify> getParserForType() {
            return PARSER;
        }

        public boolean hasFrom() {
            // Tests the presence bit, not the value: a from field parsed with an empty string
            // still reports true.
            return (this.bitField0_ & 0x1) == 1;
        }

        /**
         * from_ holds either a String or a ByteString. The converted String replaces
         * the stored value only when bs.f() is true. Otherwise the field keeps the d form and
         * every call converts again.
         */
        public String getFrom() {
            Object ref = this.from_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;

            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.from_ = s;
            }
            return s;
        }

        /**
         * Reverse of getFrom: a String is encoded as UTF-8 and the ByteString replaces it, so
         * later serialization does not re-encode. Alternating calls to getFrom and getFromBytes
         * can switch the stored form back and forth.
         */
        public ByteString getFromBytes() {
            Object ref = this.from_;
            if ((ref instanceof String)) {
                ByteString b = ByteString
                    .copyFromUtf8((String) ref);
                this.from_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasTarget() {
            return (this.bitField0_ & 0x2) == 2;
        }

        /**
         * Same conversion as getFrom: a String is returned directly, and bytes are decoded as
         * UTF-8 and cached only when valid. Invalid sequences come back with replacement
         * characters and are decoded again on every call.
         */
        public String getTarget() {
            Object ref = this.target_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;

            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.target_ = s;
            }
            return s;
        }

        /**
         * Same as getFromBytes: a cached String is encoded once to UTF-8 and replaced by the
         * resulting ByteString.
         */
        public ByteString getTargetBytes() {
            Object ref = this.target_;
            if ((ref instanceof String)) {
                ByteString b = ByteString
                    .copyFromUtf8((String) ref);
                this.target_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasErrorCode() {
            return (this.bitField0_ & 0x4) == 4;
        }

        /**
         * Returns 0 when the field is absent; only hasErrorCode tells an absent value from an
         * explicit 0.
         */
        public int getErrorCode() {
            return this.errorCode_;
        }

        public boolean hasErrorMsg() {
            return (this.bitField0_ & 0x8) == 8;
        }

        /**
         * Same lazy String/ByteString conversion as getFrom, applied to errorMsg_.
         */
        public String getErrorMsg() {
            Object ref = this.errorMsg_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;

            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.errorMsg_ = s;
            }
            return s;
        }

        public ByteString getErrorMsgBytes() {
            Object ref = this.errorMsg_;
            if ((ref instanceof String)) {
                ByteString b = ByteString
                    .copyFromUtf8((String) ref);
                this.errorMsg_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Sets the proto defaults: "" for the three string fields and 0 for the error code. It
         * does not touch the presence bits.
         */
        private void initFields() {
            this.from_ = "";
            this.target_ = "";
            this.errorCode_ = 0;
            this.errorMsg_ = "";
        }

        /**
         * from and target are the required fields; errorCode and errorMsg are optional. The result
         * is computed once and cached, which is valid because the message exposes no setters.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            if (!hasFrom()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTarget()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Called for its side effect of filling memoizedSerializedSize before any bytes are
            // written. Fields are then written in ascending field-number order, and absent ones
            // are left out entirely.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeBytes(1, getFromBytes());
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeBytes(2, getTargetBytes());
            }
            if ((this.bitField0_ & 0x4) == 4) {
                output.writeUInt32(3, this.errorCode_);
            }
            if ((this.bitField0_ & 0x8) == 8)
                output.writeBytes(4, getErrorMsgBytes());
        }

        /**
         * Sums tag, length and payload bytes for each present field. For example, from = "ab"
         * costs computeBytesSize(1, …) = 1 tag byte + 1 length byte + 2 = 4, and errorCode = 300
         * costs 1 tag byte + 2 varint bytes = 3. The total is cached after the first call.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, getFromBytes());
            }
            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getTargetBytes());
            }
            if ((this.bitField0_ & 0x4) == 4) {
                size += CodedOutputStream.computeUInt32Size(3, this.errorCode_);
            }
            if ((this.bitField0_ & 0x8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getErrorMsgBytes());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Hands Java serialization over to the base class's replacement object instead of
         * serializing the fields directly.
         */
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All parseFrom overloads delegate to PARSER. These non-partial forms throw
         * InvalidProtocolBufferException when from or target is missing, as well as on malformed
         * bytes.
         */
        public static StatisticsAddMsgLogNotify parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static StatisticsAddMsgLogNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data,
                extensionRegistry);
        }

        public static StatisticsAddMsgLogNotify parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static StatisticsAddMsgLogNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data,
                extensionRegistry);
        }

        public static StatisticsAddMsgLogNotify parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static StatisticsAddMsgLogNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input,
                extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one message, so several
         * messages can share one stream; it returns null when the stream is already at its end.
         */
        public static StatisticsAddMsgLogNotify parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static StatisticsAddMsgLogNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input,
                extensionRegistry);
        }

        public static StatisticsAddMsgLogNotify parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static StatisticsAddMsgLogNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input,
                extensionRegistry);
        }

        /**
         * Returns a fresh Builder with no presence bits set; its string fields default to "" and
         * errorCode to 0.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Seeds the builder with only the fields set on the prototype; unset fields keep the
         * builder defaults.
         */
        public static Builder newBuilder(StatisticsAddMsgLogNotify prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            // The default instance has "" and 0 values with bitField0_ 0. It therefore fails
            // isInitialized because from and target are unset.
            defaultInstance = new StatisticsAddMsgLogNotify(true);
            defaultInstance.initFields();
        }

        /**
         * Mirrors the message's fields with its own presence bits. Of the four fields, only
         * errorCode has a setter here; from, target and errorMsg get values only through
         * mergeFrom.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<StatisticsAddMsgLogNotify, Builder>
                implements Statistics.StatisticsAddMsgLogNotifyOrBuilder {
            private int bitField0_;
            /**
             * The Object type lets mergeFrom copy either the String or the ByteString form without
             * converting it.
             */
            private Object from_ = "";

            private Object target_ = "";

            private int errorCode_;
            private Object errorMsg_ = "";

            // Overrides of the shrunk library builder API, forwarding to the typed methods below.

            @Override
            public Builder clone() {
                return copy();
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Snapshots this builder with buildPartial and merges the snapshot into a fresh
             * builder, so only fields with presence bits carry over.
             */
            public Builder copy() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public StatisticsAddMsgLogNotify getDefaultInstanceForType() {
                return Statistics.StatisticsAddMsgLogNotify.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException when from or target is unset. For example, a
             * builder that has only had setErrorCode(5) fails here, while buildPartial would
             * return it.
             */
            public StatisticsAddMsgLogNotify build() {
                Statistics.StatisticsAddMsgLogNotify result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all four values unconditionally but sets a presence bit only for fields set
             * on the builder, so unset fields carry the builder defaults ("" or 0) and are not
             * serialized. The builder is not reset, and each call returns a new message.
             */
            public StatisticsAddMsgLogNotify buildPartial() {
                Statistics.StatisticsAddMsgLogNotify result = new Statistics.StatisticsAddMsgLogNotify(this);

                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.from_ = this.from_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.target_ = this.target_;
                if ((from_bitField0_ & 0x4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.errorCode_ = this.errorCode_;
                if ((from_bitField0_ & 0x8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.errorMsg_ = this.errorMsg_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Fields set on other overwrite this builder's values, and unset ones are ignored. The
             * default instance is skipped by identity, since it has no fields set.
             */
            public Builder mergeFrom(StatisticsAddMsgLogNotify other) {
                if (other == Statistics.StatisticsAddMsgLogNotify.getDefaultInstance()) {
                    return this;
                }
                if (other.hasFrom()) {
                    this.bitField0_ |= 1;
                    // Copies the raw reference, keeping whichever String or ByteString form other
                    // currently holds.
                    this.from_ = other.from_;
                }
                if (other.hasTarget()) {
                    this.bitField0_ |= 2;
                    this.target_ = other.target_;
                }
                if (other.hasErrorCode()) {
                    // Routed through setErrorCode, which sets presence bit 0x4 as well as the
                    // value.
                    setErrorCode(other.getErrorCode());
                }
                if (other.hasErrorMsg()) {
                    this.bitField0_ |= 8;
                    this.errorMsg_ = other.errorMsg_;
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasFrom()) {
                    return false;
                }
                if (!hasTarget()) {
                    return false;
                }
                return true;
            }

            /**
             * Parses a separate message and merges it in the finally block. On a parse error, the
             * partial message taken from the exception is merged before the exception is rethrown,
             * so the builder keeps the fields read before the failure.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                StatisticsAddMsgLogNotify parsedMessage = null;
                    try {
                        parsedMessage = Statistics.StatisticsAddMsgLogNotify.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (StatisticsAddMsgLogNotify) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null)
                            mergeFrom(parsedMessage);
                    }
                    return this;
            }

            public boolean hasFrom() {

                return (this.bitField0_ & 0x1) == 1;
            }

            public boolean hasTarget() {
                return (this.bitField0_ & 0x2) == 2;
                            }

            /**
             * Accepts any int, including negative values, which writeTo encodes as uint32. It also
             * marks the field present even when the value is 0.
             */
            public Builder setErrorCode(int value) {
                this.bitField0_ |= 4;
                this.errorCode_ = value;

                return this;
            }

            /**
             * Private: builders are obtained through newBuilder, toBuilder or copy.
             */
            private Builder() {
                initFields();
            }

            private void initFields() {
            }
        }
    }

    /**
     * Adds no members beyond MessageLiteOrBuilder; both the message and its Builder implement it.
     */
    public static abstract interface StatisticsAddMsgLogNotifyOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Has no fields: it parses by skipping every tag, serializes to zero bytes and is always
     * initialized.
     */
    public static final class NO_RETURN extends GeneratedMessageLite
        implements Statistics.NoReturnOrBuilder {
        private static final long serialVersionUID = 0L;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        public static Parser<NO_RETURN> PARSER = new AbstractParser<NO_RETURN>() {

            public Statistics.NO_RETURN parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
                return new Statistics.NO_RETURN(input, extensionRegistry);
            }
        };
        private static final NO_RETURN defaultInstance;

        public static NO_RETURN getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public NO_RETURN getDefaultInstanceForType() {
            return defaultInstance;
        }

        private NO_RETURN(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        private NO_RETURN(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Every nonzero tag goes to skipField, so any content is consumed and discarded; reading
         * stops at tag 0 or an end-group tag.
         */
        private NO_RETURN(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            initFields();

            boolean done = false;

            try {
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
                throw new InvalidProtocolBufferException(e.getMessage())
                    .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<NO_RETURN> getParserForType() {
            return PARSER;
        }

        private void initFields() {
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields, the first call caches 1 and every call returns true.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Writes nothing; the call only fills the size cache, which is always 0.
            getSerializedSize();
        }

        @Override
        public int getSerializedSize() {
            // Always 0, since there are no fields to count.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            this.memoizedSerializedSize = 0;
            return 0;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All these overloads delegate to PARSER; with no required fields, only malformed input
         * makes them throw.
         */
        public static NO_RETURN parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NO_RETURN parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static NO_RETURN parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NO_RETURN parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static NO_RETURN parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static NO_RETURN parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static NO_RETURN parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static NO_RETURN parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static NO_RETURN parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static NO_RETURN parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(NO_RETURN prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            // Shared empty instance; newBuilder(prototype) and Builder.mergeFrom compare against
            // it by identity.
            defaultInstance = new NO_RETURN(true);
            defaultInstance.initFields();
        }

        /**
         * Holds no state: building, copying and merging only create or return instances.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<NO_RETURN, Builder>
                implements Statistics.NoReturnOrBuilder {
            // Overrides of the shrunk library builder API, forwarding to the typed methods below.

            @Override
            public Builder clone() {
                return copy();
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder copy() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public NO_RETURN getDefaultInstanceForType() {
                return Statistics.NO_RETURN.getDefaultInstance();
            }

            public NO_RETURN build() {
                Statistics.NO_RETURN result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public NO_RETURN buildPartial() {
                // Returns a new empty message on each call; no fields need copying.
                Statistics.NO_RETURN result = new Statistics.NO_RETURN(this);
                return result;
            }

            /**
             * There are no fields to merge, so both branches return this unchanged.
             */
            public Builder mergeFrom(NO_RETURN other) {
                if (other == Statistics.NO_RETURN.getDefaultInstance()) {
                    return this;
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses and discards the input's content. On error, the partial message is merged
                // (a no-op) and the exception is rethrown.
                NO_RETURN parsedMessage = null;
                    try {
                        parsedMessage = Statistics.NO_RETURN.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (NO_RETURN) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null)
                            mergeFrom(parsedMessage);
                    }
                    return this;
            }

            private Builder() {
                initFields();
            }

            private void initFields() {
            }
        }
    }

    /**
     * Adds no members beyond MessageLiteOrBuilder; both NO_RETURN and its Builder implement it.
     */
    public static abstract interface NoReturnOrBuilder extends MessageLiteOrBuilder {
    }
}
