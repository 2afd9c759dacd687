/*
 * Defines the wire messages of an RPC packet layer on the protobuf lite runtime: a request
 * envelope, a response envelope with an error code and target indexes, a routed body that carries
 * endpoint Uris and raw payloads, trace records, two field-less messages and three numeric enums.
 * Every message type follows one cycle: a stream constructor turns tags into field values and
 * presence bits, getSerializedSize and writeTo encode only the fields whose bit is set, and a
 * nested builder collects values under its own bits until buildPartial copies them into a new
 * message. Body nests Uri and PackageTrace, PackageTrace nests TimeTrace, and Uris holds a list of
 * Uri, so parsing, sizing and validity checks call down into those types. Text fields are held as
 * a String or a ByteString and switch form lazily when read. Repeated fields are shared read-only
 * between a builder and the messages it built until the builder's next change copies them.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Declares no fields or methods of its own; all behaviour lives in the nested static types, which
 * callers reach as Package.RequestMsg, Package.Body and so on.
 */
public final class Package {
    /**
     * Error codes carried as plain numbers. Each constant keeps only its wire number; the first
     * constructor argument is its declaration position and is thrown away, so
     * EC_RPC_INVALID_PARAMS reports -32602, not 3.
     */
    public enum Errors implements Internal.EnumLite {
        EC_RPC_PARSE_ERROR(0, -32700),
        EC_RPC_INVALID_REQUEST(1, -32600),
        EC_RPC_METHOD_NOT_FOUND(2, -32601),
        EC_RPC_INVALID_PARAMS(3, -32602),
        EC_RPC_INTERNAL_ERROR(4, -32603),
        EC_RPC_NO_PERMISSION(5, -32604),
        EC_RPC_REQUEST_TIMEOUT(6, -32605),
        EC_RPC_APPLICATION_ERROR(7, -32500),
        EC_RPC_TRANSPORT_ERROR(8, -32300),
        EC_LOGIN_UC_ERROR(9, -32000),
        ;

        /**
         * The same numbers as compile-time int constants, usable as case labels in a switch over a
         * raw int such as a response's errCode, where enum constants cannot appear.
         */
        public static final int EC_RPC_PARSE_ERROR_VALUE = -32700;
        public static final int EC_RPC_INVALID_REQUEST_VALUE = -32600;
        public static final int EC_RPC_METHOD_NOT_FOUND_VALUE = -32601;
        public static final int EC_RPC_INVALID_PARAMS_VALUE = -32602;
        public static final int EC_RPC_INTERNAL_ERROR_VALUE = -32603;
        public static final int EC_RPC_NO_PERMISSION_VALUE = -32604;
        public static final int EC_RPC_REQUEST_TIMEOUT_VALUE = -32605;
        public static final int EC_RPC_APPLICATION_ERROR_VALUE = -32500;
        public static final int EC_RPC_TRANSPORT_ERROR_VALUE = -32300;
        public static final int EC_LOGIN_UC_ERROR_VALUE = -32000;


        /**
         * Returns the wire number stored in value, for example -32000 for EC_LOGIN_UC_ERROR.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * Reverse lookup from a wire number to a constant. Unknown numbers, including the
         * declaration positions 0 to 9, give null rather than an exception, so callers must check
         * the result: valueOf(-32604) is EC_RPC_NO_PERMISSION while valueOf(5) is null.
         */
        public static Errors valueOf(int value) {
            switch (value) {
                case -32700: return EC_RPC_PARSE_ERROR;
                case -32600: return EC_RPC_INVALID_REQUEST;
                case -32601: return EC_RPC_METHOD_NOT_FOUND;
                case -32602: return EC_RPC_INVALID_PARAMS;
                case -32603: return EC_RPC_INTERNAL_ERROR;
                case -32604: return EC_RPC_NO_PERMISSION;
                case -32605: return EC_RPC_REQUEST_TIMEOUT;
                case -32500: return EC_RPC_APPLICATION_ERROR;
                case -32300: return EC_RPC_TRANSPORT_ERROR;
                case -32000: return EC_LOGIN_UC_ERROR;
                default: return null;
            }
        }

        /**
         * Exposes the number-to-constant lookup in the EnumLiteMap form that the protobuf runtime
         * uses when it has to turn a parsed number back into a constant.
         */
        public static Internal.EnumLiteMap<Errors> internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Delegates straight to valueOf, so it inherits the null result for any unknown number.
         */
        private static Internal.EnumLiteMap<Errors> internalValueMap =
                new Internal.EnumLiteMap() {

                    public Errors findValueByNumber(int number) {
                        return Errors.valueOf(number);
                    }
                };

        /**
         * The wire number, fixed at construction; it is the only state a constant carries.
         */
        private final int value;

        /**
         * index is accepted to fit the declaration pattern and is discarded; only value is stored.
         */
        private Errors(int index, int value) {
            this.value = value;
        }
    }

    /**
     * Operation kinds whose wire numbers coincide with their declaration positions, 0 through 4,
     * so getNumber and ordinal agree for every constant.
     */
    public enum OP implements Internal.EnumLite {
        OP_NOOP(0, 0),
        OP_REQUEST(1, 1),
        OP_RESPONSE(2, 2),
        OP_HEARTBEAT(3, 3),
        OP_HEARTBEAT_ACK(4, 4),
        ;

        /**
         * int forms of the operation numbers for use as switch labels over a raw int.
         */
        public static final int OP_NOOP_VALUE = 0;
        public static final int OP_REQUEST_VALUE = 1;
        public static final int OP_RESPONSE_VALUE = 2;
        public static final int OP_HEARTBEAT_VALUE = 3;
        public static final int OP_HEARTBEAT_ACK_VALUE = 4;


        /**
         * Returns the stored number; for OP_HEARTBEAT_ACK this is 4.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * Maps 0 to 4 onto constants; any other number, such as 5 or -1, yields null instead of
         * throwing.
         */
        public static OP valueOf(int value) {
            switch (value) {
                case 0: return OP_NOOP;
                case 1: return OP_REQUEST;
                case 2: return OP_RESPONSE;
                case 3: return OP_HEARTBEAT;
                case 4: return OP_HEARTBEAT_ACK;
                default: return null;
            }
        }

        /**
         * Gives the runtime the same lookup as valueOf, wrapped as an EnumLiteMap.
         */
        public static Internal.EnumLiteMap<OP> internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Anonymous map that forwards to OP.valueOf, keeping its null-for-unknown rule.
         */
        private static Internal.EnumLiteMap<OP> internalValueMap =
                new Internal.EnumLiteMap() {

                    public OP findValueByNumber(int number) {
                        return OP.valueOf(number);
                    }
                };

        private final int value;

        /**
         * Only value is stored; index matches value for every constant but is not kept.
         */
        private OP(int index, int value) {
            this.value = value;
        }
    }

    /**
     * Shared read-side type of RequestMsg and its builder; it adds nothing beyond
     * MessageLiteOrBuilder.
     */
    public interface RequestMsgOrBuilder extends MessageLiteOrBuilder {
    }
    /**
     * Request envelope with six optional fields: methodNs and methodName as text, methodId as
     * int32, seq and expiredMsec as uint32, and data as raw bytes in field 10. Presence is tracked
     * per field in bitField0_, bits 0x01 to 0x20 in declaration order, so a field explicitly set
     * to zero or empty is still written while an unset one is left out. No field is required, so
     * isInitialized always succeeds.
     */
    public static final class RequestMsg extends
            GeneratedMessageLite implements RequestMsgOrBuilder {

        /**
         * Parser behind every static parseFrom overload; parsePartialFrom runs the stream
         * constructor, and the inherited parseFrom forms then check isInitialized, which for this
         * type never fails.
         */
        public static Parser<RequestMsg> PARSER = new AbstractParser<RequestMsg>() {

            // Returns the message even if fields are missing; a failure surfaces as the exception
            // thrown by the constructor, which already carries the partly read message.
            public RequestMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new RequestMsg(input, extensionRegistry);
            }
        };

        /**
         * Used by buildPartial, which fills the new instance's fields directly after this call.
         */
        private RequestMsg(GeneratedMessageLite.Builder builder) {
            super(builder);
        }
        /**
         * Reserved for the default instance; the fields stay null until the static block runs
         * initFields.
         */
        private RequestMsg(boolean noInit) {}

        /**
         * One shared instance with every field empty and no presence bits; builders compare
         * against it by identity to skip work when merging it.
         */
        private static final RequestMsg defaultInstance;
        /**
         * Returns the same object on every call, so identity checks against it are reliable.
         */
        public static RequestMsg getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Instance-side access to the shared default, used by runtime code that only holds a
         * message.
         */
        public RequestMsg getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Decodes one message from the stream. Each tag is (field number << 3) | wire type, so 10
         * is field 1 length-delimited, 24 is field 3 varint, 32 is field 4 varint and 82 is field
         * 10 length-delimited. Unknown tags are skipped, and if the same field appears twice the
         * later value overwrites the earlier one.
         */
        private RequestMsg(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Start from empty values so absent fields read as "" or 0 instead of null.
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 once the input is exhausted, which the case 0 branch turns
                    // into the end of the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            bitField0_ |= 0x00000001;
                            // Kept as raw bytes; decoding to a String is deferred until
                            // getMethodNs is called.
                            methodNs_ = input.readBytes();
                            break;
                        case 18:
                            bitField0_ |= 0x00000002;
                            methodName_ = input.readBytes();
                            break;
                        case 24:
                            bitField0_ |= 0x00000004;
                            // int32 on the wire: a negative methodId arrives as a ten-byte
                            // sign-extended varint and reads back as the same negative int.
                            methodId_ = input.readInt32();
                            break;
                        case 32:
                            bitField0_ |= 0x00000008;
                            // uint32 is read into a Java int, so wire values of 2^31 and above
                            // show up as negative numbers.
                            seq_ = input.readUInt32();
                            break;
                        case 40:
                            bitField0_ |= 0x00000010;
                            expiredMsec_ = input.readUInt32();
                            break;
                        case 82:
                            bitField0_ |= 0x00000020;
                            // The payload is kept as the ByteString the stream returned, with no
                            // interpretation.
                            data_ = input.readBytes();
                            break;
                        // Any other field number or an unexpected wire type for a known number
                        // lands here and is discarded.
                        default:
                            // skipField returns false for an end-group tag, which also ends this
                            // message.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so a builder's mergeFrom can still keep the
                // fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped so callers only ever see
                // InvalidProtocolBufferException, again carrying the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs whether parsing finished or failed, so the partial message attached to an
                // exception is finalised the same way as a complete one.
                makeExtensionsImmutable();
            }
        }

        /**
         * Lets runtime code that holds only a MessageLite parse further messages of this type
         * through the shared PARSER.
         */
        @java.lang.Override
        public Parser<RequestMsg> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits for the six optional fields: 0x01 methodNs, 0x02 methodName, 0x04
         * methodId, 0x08 seq, 0x10 expiredMsec, 0x20 data.
         */
        private int bitField0_;
        /**
         * Field numbers match the tags the stream constructor switches on; field 1 with wire type
         * 2 gives tag 1 << 3 | 2 = 10.
         */
        public static final int METHOD_NS_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString; the two getters below switch it between forms on
         * demand.
         */
        private Object methodNs_;
        /**
         * Reports presence, not content: a parsed message with an empty field 1 still has the bit
         * set, and getMethodNs returns "" in both cases.
         */
        public boolean hasMethodNs() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Returns the text form. When the field still holds bytes they are decoded as UTF-8, and
         * the String is cached only if the bytes were valid, so malformed input is decoded again
         * on each call while its original bytes stay in place for re-serialisation.
         */
        public String getMethodNs() {
            Object ref = methodNs_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    methodNs_ = s;
                }
                return s;
            }
        }
        /**
         * Returns the byte form, encoding and caching it when the field holds a String;
         * getSerializedSize and writeTo both go through this, so after serialisation the field
         * holds bytes again.
         */
        public ByteString
        getMethodNsBytes() {
            Object ref = methodNs_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                // Caching the bytes replaces the String, so the next getMethodNs call decodes
                // again and re-caches the text.
                methodNs_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int METHOD_NAME_FIELD_NUMBER = 2;
        private Object methodName_;
        public boolean hasMethodName() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Same lazy conversion as getMethodNs, applied to methodName_ and field 2.
         */
        public String getMethodName() {
            Object ref = methodName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    methodName_ = s;
                }
                return s;
            }
        }
        /**
         * Byte form of methodName, used when sizing and writing field 2; encoding happens at most
         * once until the text form is cached again.
         */
        public ByteString
        getMethodNameBytes() {
            Object ref = methodName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                methodName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int METHOD_ID_FIELD_NUMBER = 3;
        /**
         * Returns 0 both when field 3 is absent and when it was sent as 0; hasMethodId tells the
         * two apart.
         */
        private int methodId_;
        public boolean hasMethodId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public int getMethodId() {
            return methodId_;
        }

        public static final int SEQ_FIELD_NUMBER = 4;
        /**
         * Stored as a signed int although read and written as uint32; the bit pattern survives a
         * round trip unchanged.
         */
        private int seq_;
        public boolean hasSeq() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public int getSeq() {
            return seq_;
        }

        public static final int EXPIRED_MSEC_FIELD_NUMBER = 5;
        /**
         * Same uint32-in-int storage as seq_, with its own presence bit 0x10.
         */
        private int expiredMsec_;
        public boolean hasExpiredMsec() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        public int getExpiredMsec() {
            return expiredMsec_;
        }

        public static final int DATA_FIELD_NUMBER = 10;
        /**
         * ByteString.EMPTY until field 10 is read or set.
         */
        private ByteString data_;
        public boolean hasData() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        /**
         * Returns the stored ByteString itself; because ByteString cannot be modified, callers
         * cannot change this message through it.
         */
        public ByteString getData() {
            return data_;
        }

        /**
         * Resets values without touching bitField0_; the stream constructor calls it first, and
         * the static block calls it for the default instance.
         */
        private void initFields() {
            methodNs_ = "";
            methodName_ = "";
            methodId_ = 0;
            seq_ = 0;
            expiredMsec_ = 0;
            data_ = ByteString.EMPTY;
        }
        /**
         * Tri-state cache: -1 not yet computed, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * No field is required, so the first call stores 1 and every call returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes each present field with the tag the parser reads, in the order 1, 2, 3, 4, 5, 10;
         * absent fields cost nothing.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Computes and memoises the total size before writing; the return value is not used in
            // this method.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getMethodNsBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getMethodNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt32(3, methodId_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeUInt32(4, seq_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeUInt32(5, expiredMsec_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(10, data_);
            }
        }

        /**
         * -1 means not yet computed; the fields do not change after construction, so the first
         * result is reused.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Sums tag plus value bytes of each present field. Example: only seq = 300 present gives
         * computeUInt32Size(4, 300) = 1 tag byte + 2 varint bytes = 3.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // A text field costs a tag byte, a varint length and the UTF-8 bytes: methodNs
                // "ab" gives 1 + 1 + 2 = 4.
                size += CodedOutputStream
                        .computeBytesSize(1, getMethodNsBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getMethodNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // int32 values are sign-extended to 64 bits on the wire, so a methodId of -1 takes
                // 10 value bytes and 11 with its tag.
                size += CodedOutputStream
                        .computeInt32Size(3, methodId_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeUInt32Size(4, seq_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeUInt32Size(5, expiredMsec_);
            }
            // data goes out under field 10, whose tag 82 still fits in one byte.
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeBytesSize(10, data_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        /**
         * Java serialisation of the message is handed to the superclass's replacement object.
         */
        @java.lang.Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each static parse overload delegates to PARSER; the plain parseFrom forms throw
         * InvalidProtocolBufferException when isInitialized is false, which cannot happen for this
         * type.
         */
        public static RequestMsg parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static RequestMsg parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * The whole array must be exactly one message; trailing bytes are read as further fields
         * of the same message.
         */
        public static RequestMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static RequestMsg parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as one message, so it cannot split several concatenated
         * messages; use parseDelimitedFrom for that.
         */
        public static RequestMsg parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static RequestMsg parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream; returns null if the stream is already at its end.
         */
        public static RequestMsg parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static RequestMsg parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        /**
         * Reads from a CodedInputStream that the caller positions and limits; parsing stops at the
         * stream's current limit or end.
         */
        public static RequestMsg parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static RequestMsg parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * newBuilder() starts from empty values, while newBuilder(prototype) and toBuilder seed a
         * builder by merging the prototype's present fields.
         */
        public static RequestMsgBuilder newBuilder() { return RequestMsgBuilder.create(); }
        public RequestMsgBuilder newBuilderForType() { return newBuilder(); }
        /**
         * Only fields that are present in prototype are copied, so its absent fields stay unset in
         * the builder too.
         */
        public static RequestMsgBuilder newBuilder(RequestMsg prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        /**
         * The builder starts as a copy of this message; changing it never alters this message.
         */
        public RequestMsgBuilder toBuilder() { return newBuilder(this); }

        /**
         * Mutable counterpart of RequestMsg. builderBits uses the same bit for each field as the
         * message, and buildPartial copies values plus the set bits into a fresh RequestMsg.
         */
        public static final class RequestMsgBuilder extends
                GeneratedMessageLite.Builder<RequestMsg, RequestMsgBuilder>
                implements RequestMsgOrBuilder {

            /**
             * Builds a partial message from this builder and merges it into a new builder, so
             * later changes to either builder stay apart.
             */
            @Override
            public RequestMsgBuilder clone() {
                return copy();
            }

            /**
             * Returns the shared default RequestMsg through getDefaultMessage.
             */
            @Override
            public RequestMsg getDefaultInstanceForType() {
                return getDefaultMessage();
            }

            /**
             * Delegates to buildChecked; for this type the check always passes.
             */
            public RequestMsg build() {
                return buildChecked();
            }

            /**
             * Private: builders come only from create, reached through newBuilder.
             */
            private RequestMsgBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }
            /**
             * The single factory for this builder, used by newBuilder and copy.
             */
            private static RequestMsgBuilder create() {
                return new RequestMsgBuilder();
            }

            /**
             * Snapshot copy used by clone; unset fields stay unset in the copy.
             */
            public RequestMsgBuilder copy() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * The default instance, used by the runtime as the empty starting point.
             */
            public RequestMsg getDefaultMessage() {
                return RequestMsg.getDefaultInstance();
            }

            /**
             * Builds, then throws UninitializedMessageException through the inherited factory if
             * the result reports missing required fields.
             */
            public RequestMsg buildChecked() {
                RequestMsg result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value, present or not, but only carries over the presence bits that are
             * set, so unset fields keep their defaults and are not written. Example: after
             * setSeq(7) builderBits is 0x08, so the result has bitField0_ 0x08 and only field 4 is
             * serialised.
             */
            public RequestMsg buildPartial() {
                RequestMsg result = new RequestMsg(this);
                int from_bitField0_ = builderBits;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // The String-or-ByteString object is handed over as is, without conversion.
                result.methodNs_ = methodNs_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.methodName_ = methodName_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.methodId_ = methodId_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.seq_ = seq_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.expiredMsec_ = expiredMsec_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                // The data ByteString is shared with the builder, which cannot change it.
                result.data_ = data_;
                // Replaces whatever the private constructor left, so the result's presence matches
                // the builder exactly.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Overwrites each field that is present in other and leaves the rest unchanged;
             * merging the shared default instance returns at once.
             */
            public RequestMsgBuilder mergeFrom(RequestMsg other) {
                // Identity check only; an equal but distinct empty message is merged field by
                // field, with the same outcome.
                if (other == RequestMsg.getDefaultInstance()) return this;
                if (other.hasMethodNs()) {
                    builderBits |= 0x00000001;
                    // Text is copied in whichever form other holds it, with no decoding, and its
                    // bit set directly.
                    methodNs_ = other.methodNs_;
                }
                if (other.hasMethodName()) {
                    builderBits |= 0x00000002;
                    methodName_ = other.methodName_;
                }
                if (other.hasMethodId()) {
                    // Scalar fields go through their setters, which set the matching bit.
                    setMethodId(other.getMethodId());
                }
                if (other.hasSeq()) {
                    setSeq(other.getSeq());
                }
                if (other.hasExpiredMsec()) {
                    setExpiredMsec(other.getExpiredMsec());
                }
                if (other.hasData()) {
                    setData(other.getData());
                }
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole message from the stream and merges it into this builder.
             */
            public RequestMsgBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                RequestMsg parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error the exception's partial message is kept, merged in the
                    // finally block, and the exception is then rethrown, so fields read before the
                    // error survive.
                    parsedMessage = (RequestMsg) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        // Runs on success and failure; on success it merges the complete message.
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Builder presence bits: 0x01 methodNs, 0x02 methodName, 0x04 methodId, 0x08 seq, 0x10
             * expiredMsec, 0x20 data.
             */
            private int builderBits;

            /**
             * Starts as the empty String with its bit clear, so an unset value is not written.
             */
            private Object methodNs_ = "";

            private Object methodName_ = "";

            private int methodId_ ;
            /**
             * Marks field 3 present even for 0, so 0 is then written explicitly.
             */
            public RequestMsgBuilder setMethodId(int value) {
                builderBits |= 0x00000004;
                methodId_ = value;

                return this;
            }

            private int seq_ ;
            /**
             * Any int is accepted; it is written as uint32, so -1 appears on the wire as
             * 4294967295.
             */
            public RequestMsgBuilder setSeq(int value) {
                builderBits |= 0x00000008;
                seq_ = value;

                return this;
            }

            private int expiredMsec_ ;
            /**
             * Sets bit 0x10; the value is written as uint32 like seq.
             */
            public RequestMsgBuilder setExpiredMsec(int value) {
                builderBits |= 0x00000010;
                expiredMsec_ = value;

                return this;
            }

            private ByteString data_ = ByteString.EMPTY;
            /**
             * Rejects null, so a present data field always holds a ByteString; ByteString.EMPTY
             * marks field 10 present with zero length.
             */
            public RequestMsgBuilder setData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                builderBits |= 0x00000020;
                data_ = value;

                return this;
            }
        }

        static {
            // Creates the shared default instance: the noInit constructor leaves fields null, so
            // initFields must run before anything reads it.
            defaultInstance = new RequestMsg(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Shared read-side type of ResponseMsg and its builder, adding no methods.
     */
    public interface ResponseMsgOrBuilder extends MessageLiteOrBuilder {
    }
    /**
     * Response envelope: a required seq, a repeated list of target indexes, an optional errCode
     * and errMsg, and a raw data payload in field 10. Presence bits cover only the single-valued
     * fields (0x01 seq, 0x02 errCode, 0x04 errMsg, 0x08 data); the list's state is just its size.
     * isInitialized fails without seq, so parseFrom and build both reject such a message.
     */
    public static final class ResponseMsg extends
            GeneratedMessageLite implements ResponseMsgOrBuilder {

        /**
         * Parser behind the static parse overloads; its inherited parseFrom forms reject messages
         * lacking seq, parsePartialFrom does not.
         */
        public static Parser<ResponseMsg> PARSER = new AbstractParser<ResponseMsg>() {

            public ResponseMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ResponseMsg(input, extensionRegistry);
            }
        };

        /**
         * Used by buildPartial, which then assigns all fields and bits itself.
         */
        private ResponseMsg(GeneratedMessageLite.Builder builder) {
            super(builder);
        }
        /**
         * Reserved for the default instance built in the static block.
         */
        private ResponseMsg(boolean noInit) {}

        /**
         * Shared empty response; it has no seq, so it reports isInitialized false.
         */
        private static final ResponseMsg defaultInstance;
        public static ResponseMsg getDefaultInstance() {
            return defaultInstance;
        }

        public ResponseMsg getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Accepts field 2 in both encodings: tag 16 is one varint per element, tag 18 a packed
         * run, and both append to the same list in arrival order. mutable_bitField0_ is local and
         * records only whether targetIdx_ has been replaced by a private ArrayList yet.
         */
        private ResponseMsg(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0_ |= 0x00000001;
                            // seq is read as uint32 into an int; 0 still counts as present.
                            seq_ = input.readUInt32();
                            break;
                        case 16: {
                            // The first element replaces the shared empty list with a new
                            // ArrayList; later elements reuse it.
                            if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
                                targetIdx_ = new ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            // Boxes each value; the list keeps arrival order, duplicates included.
                            targetIdx_.add(Integer.valueOf(input.readUInt32()));
                            break;
                        }
                        case 18: {
                            // packed form: length-prefixed run of values
                            int length = input.readRawVarint32();
                            // pushLimit confines reads to this run's length and popLimit below
                            // restores the outer limit. Example: bytes 0x12 0x03 0x01 0xAC 0x02
                            // give length 3 and the values 1 and 300.
                            int limit = input.pushLimit(length);
                            // A zero-length run creates no list and leaves the empty default in
                            // place.
                            if ((mutable_bitField0_ & 0x00000002) != 0x00000002 && input.getBytesUntilLimit() > 0) {
                                targetIdx_ = new ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                targetIdx_.add(Integer.valueOf(input.readUInt32()));
                            }
                            // Restores the enclosing limit so the loop can go on with the next tag
                            // after the run.
                            input.popLimit(limit);
                            break;
                        }
                        case 24:
                            bitField0_ |= 0x00000002;
                            // Read as int32, so negative error codes round-trip.
                            errCode_ = input.readInt32();
                            break;
                        case 34:
                            bitField0_ |= 0x00000004;
                            // Kept as bytes until getErrMsg decodes them.
                            errMsg_ = input.readBytes();
                            break;
                        case 82:
                            bitField0_ |= 0x00000008;
                            data_ = input.readBytes();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Wraps the list read-only so the finished message cannot be changed through
                // getTargetIdxList; done in finally so partial messages are wrapped too.
                if ((mutable_bitField0_ & 0x00000002) == 0x00000002) {
                    targetIdx_ = Collections.unmodifiableList(targetIdx_);
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Gives runtime code holding only a MessageLite access to PARSER.
         */
        @java.lang.Override
        public Parser<ResponseMsg> getParserForType() {
            return PARSER;
        }

        /**
         * 0x01 seq, 0x02 errCode, 0x04 errMsg, 0x08 data; targetIdx has no bit.
         */
        private int bitField0_;
        public static final int SEQ_FIELD_NUMBER = 1;
        private int seq_;
        public boolean hasSeq() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public int getSeq() {
            return seq_;
        }

        public static final int TARGET_IDX_FIELD_NUMBER = 2;
        /**
         * Either the shared empty list or a read-only list, possibly also referenced by a builder,
         * so it must not be modified in place.
         */
        private List<Integer> targetIdx_;
        /**
         * Returns the read-only list; attempts to add to it throw UnsupportedOperationException.
         */
        public List<Integer> getTargetIdxList() {
            return targetIdx_;
        }
        public int getTargetIdxCount() {
            return targetIdx_.size();
        }
        /**
         * Unboxes the element; an index outside 0 to size - 1 throws IndexOutOfBoundsException
         * from the list.
         */
        public int getTargetIdx(int index) {
            return targetIdx_.get(index);
        }
        /**
         * Byte length of the packed values without the tag or length prefix; getSerializedSize
         * fills it and writeTo writes it as the prefix.
         */
        private int targetIdxMemoizedSerializedSize = -1;

        public static final int ERR_CODE_FIELD_NUMBER = 3;
        /**
         * errCode is optional; 0 is returned when it is absent, so check hasErrCode.
         */
        private int errCode_;
        public boolean hasErrCode() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public int getErrCode() {
            return errCode_;
        }

        public static final int ERR_MSG_FIELD_NUMBER = 4;
        /**
         * Same String-or-ByteString storage as the request's text fields.
         */
        private Object errMsg_;
        public boolean hasErrMsg() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * Decodes and caches the text only when the bytes are valid UTF-8; invalid bytes are
         * decoded again on each call.
         */
        public String getErrMsg() {
            Object ref = errMsg_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    errMsg_ = s;
                }
                return s;
            }
        }
        /**
         * Encodes and caches the bytes when the field holds a String; writing goes through this
         * getter.
         */
        public ByteString
        getErrMsgBytes() {
            Object ref = errMsg_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                errMsg_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int DATA_FIELD_NUMBER = 10;
        /**
         * The payload as received or set; ByteString.EMPTY when absent.
         */
        private ByteString data_;
        public boolean hasData() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public ByteString getData() {
            return data_;
        }

        /**
         * Resets values only; targetIdx_ gets the shared immutable empty list.
         */
        private void initFields() {
            seq_ = 0;
            targetIdx_ = Collections.emptyList();
            errCode_ = 0;
            errMsg_ = "";
            data_ = ByteString.EMPTY;
        }
        /**
         * -1 unknown, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * seq is the only required field; a message without it memoises 0 and keeps returning
         * false.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasSeq()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Emits seq, then targetIdx as one packed run, then errCode, errMsg and data.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Needed first: it fills targetIdxMemoizedSerializedSize, which the length prefix
            // below writes; without it a fresh message would write -1 as the length.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, seq_);
            }
            // Tag 18 is field 2 with the length-delimited wire type, written raw because the
            // packed run has no per-element tags; an empty list writes nothing.
            if (getTargetIdxList().size() > 0) {
                output.writeRawVarint32(18);
                output.writeRawVarint32(targetIdxMemoizedSerializedSize);
            }
            // Values use the int32 varint encoding, so an element that is negative as a Java int
            // costs 10 bytes; the loop runs zero times for an empty list.
            for (int i = 0; i < targetIdx_.size(); i++) {
                output.writeInt32NoTag(targetIdx_.get(i).intValue());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(3, errCode_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(4, getErrMsgBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(10, data_);
            }
        }

        private int memoizedSerializedSize = -1;
        /**
         * Adds the packed run as value bytes plus, when non-empty, one tag byte and the length
         * varint. Example: targetIdx [1, 300] gives dataSize 1 + 2 = 3, then 1 tag byte and 1
         * length byte, 5 in all.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, seq_);
            }
            {
                int dataSize = 0;
                for (int i = 0; i < targetIdx_.size(); i++) {
                    // Each element is sized with the same int32 encoding writeTo uses, so the
                    // prefix matches the bytes written.
                    dataSize += CodedOutputStream
                            .computeInt32SizeNoTag(targetIdx_.get(i).intValue());
                }
                size += dataSize;
                // The tag and prefix count only when there are elements, mirroring the size check
                // in writeTo.
                if (!getTargetIdxList().isEmpty()) {
                    size += 1;
                    size += CodedOutputStream
                            .computeRawVarint32Size(dataSize);
                }
                // Stored even when 0 so writeTo reads a current value.
                targetIdxMemoizedSerializedSize = dataSize;
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // A negative errCode such as -32601 costs 10 value bytes plus 1 tag byte.
                size += CodedOutputStream
                        .computeInt32Size(3, errCode_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getErrMsgBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(10, data_);
            }
            // Caching is valid because nothing changes the message after construction.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialisation goes through writeReplace, which the superclass handles.
         */
        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * The plain parseFrom forms throw InvalidProtocolBufferException when the input has no
         * field 1; the partial message stays available on the exception.
         */
        public static ResponseMsg parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static ResponseMsg parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static ResponseMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static ResponseMsg parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static ResponseMsg parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static ResponseMsg parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Length-prefixed read for several messages in one stream; null at a clean end of stream.
         */
        public static ResponseMsg parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static ResponseMsg parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static ResponseMsg parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static ResponseMsg parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Fresh builder with nothing set; build would fail until setSeq is called.
         */
        public static ResponseMsgBuilder newBuilder() { return ResponseMsgBuilder.create(); }
        public ResponseMsgBuilder newBuilderForType() { return newBuilder(); }
        /**
         * Copies only the prototype's present fields; its list is shared, not copied.
         */
        public static ResponseMsgBuilder newBuilder(ResponseMsg prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public ResponseMsgBuilder toBuilder() { return newBuilder(this); }

        /**
         * Mutable counterpart of ResponseMsg with its own bit layout: 0x01 seq, 0x02 targetIdx is
         * a private ArrayList, 0x04 errCode, 0x08 errMsg, 0x10 data. buildPartial therefore shifts
         * bits when copying: 0x04 becomes the message's 0x02, 0x08 becomes 0x04, 0x10 becomes
         * 0x08.
         */
        public static final class ResponseMsgBuilder extends
                GeneratedMessageLite.Builder<ResponseMsg, ResponseMsgBuilder>
                implements ResponseMsgOrBuilder {

            /**
             * Copy through buildPartial and mergeFrom; any list is shared read-only between the
             * copies until one of them changes it.
             */
            @Override
            public ResponseMsgBuilder clone() {
                return copy();
            }

            @Override
            public ResponseMsg getDefaultInstanceForType() {
                return getDefaultMessage();
            }

            /**
             * Example: newBuilder().setErrCode(-32600).build() throws because seq was never set,
             * while buildPartial would return the message anyway.
             */
            public ResponseMsg build() {
                return buildChecked();
            }

            private ResponseMsgBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }
            private static ResponseMsgBuilder create() {
                return new ResponseMsgBuilder();
            }

            /**
             * Snapshot used by clone; it does not need seq to be set.
             */
            public ResponseMsgBuilder copy() {
                return create().mergeFrom(buildPartial());
            }

            public ResponseMsg getDefaultMessage() {
                return ResponseMsg.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException when the built message lacks seq.
             */
            public ResponseMsg buildChecked() {
                ResponseMsg result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Creates the message and copies values, translating builder bits to message bits.
             */
            public ResponseMsg buildPartial() {
                ResponseMsg result = new ResponseMsg(this);
                int from_bitField0_ = builderBits;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.seq_ = seq_;
                // If the builder owns a mutable list, it is frozen and ownership dropped: message
                // and builder now share a read-only list, and the next change in the builder
                // copies it first.
                if (((builderBits & 0x00000002) == 0x00000002)) {
                    targetIdx_ = Collections.unmodifiableList(targetIdx_);
                    builderBits = (builderBits & ~0x00000002);
                }
                // The message receives the same list object the builder now holds.
                result.targetIdx_ = targetIdx_;
                // Builder bit 0x04 (errCode) maps to message bit 0x02.
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.errCode_ = errCode_;
                // Builder bit 0x08 (errMsg) maps to message bit 0x04.
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.errMsg_ = errMsg_;
                // Builder bit 0x10 (data) maps to message bit 0x08.
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.data_ = data_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Present scalars in other overwrite this builder's values; targetIdx is appended.
             * Example: builder [1, 2] merged with [3] becomes [1, 2, 3].
             */
            public ResponseMsgBuilder mergeFrom(ResponseMsg other) {
                if (other == ResponseMsg.getDefaultInstance()) return this;
                if (other.hasSeq()) {
                    setSeq(other.getSeq());
                }
                if (!other.targetIdx_.isEmpty()) {
                    // An empty builder list simply adopts other's read-only list and clears 0x02,
                    // putting off any copy until the next change.
                    if (targetIdx_.isEmpty()) {
                        targetIdx_ = other.targetIdx_;
                        builderBits = (builderBits & ~0x00000002);
                    } else {
                        // A non-empty list is first made private, then extended, so lists shared
                        // with built messages stay untouched.
                        ensureTargetIdxIsMutable();
                        targetIdx_.addAll(other.targetIdx_);
                    }

                }
                if (other.hasErrCode()) {
                    setErrCode(other.getErrCode());
                }
                if (other.hasErrMsg()) {
                    // errMsg is copied in its current form and its bit set directly, with no
                    // String conversion.
                    builderBits |= 0x00000008;
                    errMsg_ = other.errMsg_;
                }
                if (other.hasData()) {
                    setData(other.getData());
                }
                return this;
            }

            /**
             * Mirrors the message rule: seq must have been set on this builder.
             */
            public final boolean isInitialized() {
                if (!hasSeq()) {

                    return false;
                }
                return true;
            }

            /**
             * Merges a parsed message; on failure the partial message is merged before the
             * exception propagates.
             */
            public ResponseMsgBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ResponseMsg parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The unfinished message is captured so the finally block can merge what was
                    // read.
                    parsedMessage = (ResponseMsg) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Layout given on the builder class; note 0x02 tracks list ownership, not presence.
             */
            private int builderBits;

            private int seq_ ;
            /**
             * Builder-side presence of seq, read by isInitialized.
             */
            public boolean hasSeq() {
                return ((builderBits & 0x00000001) == 0x00000001);
            }
            /**
             * Setting seq, even to 0, is enough to satisfy isInitialized.
             */
            public ResponseMsgBuilder setSeq(int value) {
                builderBits |= 0x00000001;
                seq_ = value;

                return this;
            }

            /**
             * Starts as the shared empty list, which must not be mutated; ensureTargetIdxIsMutable
             * replaces it before any change.
             */
            private List<Integer> targetIdx_ = Collections.emptyList();
            /**
             * Copy-on-write: if the list is shared or the empty default, it is replaced by a
             * private ArrayList with the same elements and 0x02 is set, so later additions never
             * reach a built message.
             */
            private void ensureTargetIdxIsMutable() {
                if (!((builderBits & 0x00000002) == 0x00000002)) {
                    targetIdx_ = new ArrayList<Integer>(targetIdx_);
                    builderBits |= 0x00000002;
                }
            }

            private int errCode_ ;
            /**
             * Stores the raw int; a negative code is written with the 10-byte int32 encoding.
             */
            public ResponseMsgBuilder setErrCode(int value) {
                builderBits |= 0x00000004;
                errCode_ = value;

                return this;
            }

            /**
             * Starts as the empty String with bit 0x08 clear; mergeFrom is what fills it in.
             */
            private Object errMsg_ = "";

            private ByteString data_ = ByteString.EMPTY;
            /**
             * Rejects null so a present data field always holds a ByteString.
             */
            public ResponseMsgBuilder setData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                builderBits |= 0x00000010;
                data_ = value;

                return this;
            }
        }

        static {
            // The default instance has empty fields and no seq, so it is not initialized.
            defaultInstance = new ResponseMsg(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Shared read-side type of Uris and its builder.
     */
    public interface UrisOrBuilder extends MessageLiteOrBuilder {
    }
    /**
     * Wrapper holding a repeated list of Uri messages under field 1 and nothing else. Each Uri is
     * parsed with Uri.PARSER, and since Uri has no required fields, a Uris message is always
     * initialized.
     */
    public static final class Uris extends
            GeneratedMessageLite implements UrisOrBuilder {

        /**
         * Parser behind the static parse overloads; every accepted Uris passes isInitialized.
         */
        public static Parser<Uris> PARSER = new AbstractParser<Uris>() {

            public Uris parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Uris(input, extensionRegistry);
            }
        };

        private Uris(GeneratedMessageLite.Builder builder) {
            super(builder);
        }
        /**
         * Reserved for the shared default instance.
         */
        private Uris(boolean noInit) {}

        private static final Uris defaultInstance;
        public static Uris getDefaultInstance() {
            return defaultInstance;
        }

        public Uris getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Each tag 10 carries one length-prefixed Uri; readMessage parses it with Uri.PARSER
         * within that length, and results are appended in arrival order.
         */
        private Uris(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // The first element replaces the shared empty list with a private
                            // ArrayList.
                            if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                                uris_ = new ArrayList<Uri>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            uris_.add(input.readMessage(Uri.PARSER, extensionRegistry));
                            break;
                        }
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Freezes the list in every outcome, so partial messages from failed parses are
                // read-only too.
                if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                    uris_ = Collections.unmodifiableList(uris_);
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Gives runtime code access to PARSER through a message reference.
         */
        @java.lang.Override
        public Parser<Uris> getParserForType() {
            return PARSER;
        }

        public static final int URIS_FIELD_NUMBER = 1;
        /**
         * Read-only once parsing or building has finished.
         */
        private List<Uri> uris_;
        public List<Uri> getUrisList() {
            return uris_;
        }
        /**
         * Returns the same list under a wider element type, for code written against UriOrBuilder.
         */
        public List<? extends UriOrBuilder>
        getUrisOrBuilderList() {
            return uris_;
        }
        public int getUrisCount() {
            return uris_.size();
        }
        /**
         * Throws IndexOutOfBoundsException for an index outside the list.
         */
        public Uri getUris(int index) {
            return uris_.get(index);
        }
        public UriOrBuilder getUrisOrBuilder(
                int index) {
            return uris_.get(index);
        }

        /**
         * Only the list needs a starting value; the class has no presence bits at all.
         */
        private void initFields() {
            uris_ = Collections.emptyList();
        }
        private byte memoizedIsInitialized = -1;
        /**
         * Always true; no element check is needed because Uri declares no required fields.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes every element as field 1, each with its own tag and length; an empty list writes
         * zero bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            for (int i = 0; i < uris_.size(); i++) {
                output.writeMessage(1, uris_.get(i));
            }
        }

        private int memoizedSerializedSize = -1;
        /**
         * Each element costs a tag byte, a varint length and the Uri's own size; an empty list
         * yields 0. Example: two Uris of 6 and 4 bytes give 1 + 1 + 6 + 1 + 1 + 4 = 14.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < uris_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, uris_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialisation goes through the superclass's replacement.
         */
        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parse overloads all delegate to PARSER; none of them can fail the initialization check
         * for this type.
         */
        public static Uris parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static Uris parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static Uris parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static Uris parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static Uris parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static Uris parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed Uris, or returns null at the end of the stream.
         */
        public static Uris parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static Uris parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static Uris parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static Uris parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Starts with an empty list; adding comes from mergeFrom.
         */
        public static UrisBuilder newBuilder() { return UrisBuilder.create(); }
        public UrisBuilder newBuilderForType() { return newBuilder(); }
        public static UrisBuilder newBuilder(Uris prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public UrisBuilder toBuilder() { return newBuilder(this); }

        /**
         * Mutable counterpart of Uris; its only bit, 0x01, means uris_ is a private ArrayList this
         * builder may change.
         */
        public static final class UrisBuilder extends
                GeneratedMessageLite.Builder<Uris, UrisBuilder>
                implements UrisOrBuilder {

            /**
             * Copying shares the list read-only between both builders until either one merges more
             * elements.
             */
            @Override
            public UrisBuilder clone() {
                return copy();
            }

            @Override
            public Uris getDefaultInstanceForType() {
                return getDefaultMessage();
            }

            /**
             * Always succeeds, since Uris is always initialized.
             */
            public Uris build() {
                return buildChecked();
            }

            private UrisBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }
            private static UrisBuilder create() {
                return new UrisBuilder();
            }

            public UrisBuilder copy() {
                return create().mergeFrom(buildPartial());
            }

            public Uris getDefaultMessage() {
                return Uris.getDefaultInstance();
            }

            public Uris buildChecked() {
                Uris result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Freezes an owned list and clears 0x01, so the built message's list is never altered
             * by this builder.
             */
            public Uris buildPartial() {
                Uris result = new Uris(this);
                int from_bitField0_ = builderBits;
                if (((builderBits & 0x00000001) == 0x00000001)) {
                    uris_ = Collections.unmodifiableList(uris_);
                    builderBits = (builderBits & ~0x00000001);
                }
                // Message and builder now reference the same read-only list.
                result.uris_ = uris_;
                return result;
            }

            /**
             * Appends other's elements. An empty builder adopts other's list outright and drops
             * ownership, so the next merge copies before adding.
             */
            public UrisBuilder mergeFrom(Uris other) {
                if (other == Uris.getDefaultInstance()) return this;
                if (!other.uris_.isEmpty()) {
                    if (uris_.isEmpty()) {
                        uris_ = other.uris_;
                        builderBits = (builderBits & ~0x00000001);
                    } else {
                        // Copy first, then append, keeping lists shared with earlier builds
                        // intact.
                        ensureUrisIsMutable();
                        uris_.addAll(other.uris_);
                    }

                }
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Stream merge; elements parsed before an error are still appended before the
             * exception is rethrown.
             */
            public UrisBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Uris parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Uris) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Only 0x01 is used, for list ownership.
             */
            private int builderBits;

            private List<Uri> uris_ = Collections.emptyList();
            /**
             * Copy-on-write: a shared or empty default list is replaced by a private copy before
             * any change.
             */
            private void ensureUrisIsMutable() {
                if (!((builderBits & 0x00000001) == 0x00000001)) {
                    uris_ = new ArrayList<Uri>(uris_);
                    builderBits |= 0x00000001;
                }
            }
        }

        static {
            // Default instance with an empty list.
            defaultInstance = new Uris(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Shared read-side type of PackageTrace and its builder.
     */
    public interface PackageTraceOrBuilder extends MessageLiteOrBuilder {
    }
    /**
     * Trace record: a required int64 uuid, an optional methodName, a repeated list of TimeTrace
     * entries, and optional int64 cseq and msgid. It is valid only when uuid is present and every
     * TimeTrace in the list is valid itself, so one incomplete entry makes the whole record fail
     * isInitialized, and with it any Body that carries it.
     */
    public static final class PackageTrace extends
            GeneratedMessageLite implements PackageTraceOrBuilder {

        /**
         * Parser behind the static parse overloads; the checked forms reject a record without uuid
         * or with an incomplete trace entry.
         */
        public static Parser<PackageTrace> PARSER = new AbstractParser<PackageTrace>() {

            public PackageTrace parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new PackageTrace(input, extensionRegistry);
            }
        };

        private PackageTrace(GeneratedMessageLite.Builder builder) {
            super(builder);
        }
        private PackageTrace(boolean noInit) {}

        /**
         * Shared empty record; it lacks uuid and so reports isInitialized false.
         */
        private static final PackageTrace defaultInstance;
        public static PackageTrace getDefaultInstance() {
            return defaultInstance;
        }

        public PackageTrace getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Tags handled: 8 uuid varint, 18 methodName bytes, 26 one TimeTrace, 32 cseq varint, 40
         * msgid varint; others are skipped.
         */
        private PackageTrace(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0_ |= 0x00000001;
                            // int64 keeps all 64 bits; negative values take 10 bytes on the wire.
                            uuid_ = input.readInt64();
                            break;
                        case 18:
                            bitField0_ |= 0x00000002;
                            // Stored as bytes; getMethodName decodes lazily.
                            methodName_ = input.readBytes();
                            break;
                        case 26: {
                            if ((mutable_bitField0_ & 0x00000004) != 0x00000004) {
                                trace_ = new ArrayList<TimeTrace>();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            // Nested entries are parsed without their required-field check; that
                            // check happens only through this message's isInitialized.
                            trace_.add(input.readMessage(TimeTrace.PARSER, extensionRegistry));
                            break;
                        }
                        case 32:
                            bitField0_ |= 0x00000004;
                            cseq_ = input.readInt64();
                            break;
                        case 40:
                            bitField0_ |= 0x00000008;
                            msgid_ = input.readInt64();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Freezes the trace list whether or not parsing finished.
                if ((mutable_bitField0_ & 0x00000004) == 0x00000004) {
                    trace_ = Collections.unmodifiableList(trace_);
                }
                makeExtensionsImmutable();
            }
        }

        @java.lang.Override
        public Parser<PackageTrace> getParserForType() {
            return PARSER;
        }

        /**
         * 0x01 uuid, 0x02 methodName, 0x04 cseq, 0x08 msgid; the trace list has no bit.
         */
        private int bitField0_;
        public static final int UUID_FIELD_NUMBER = 1;
        private long uuid_;
        /**
         * Required field; isInitialized fails while this is false.
         */
        public boolean hasUuid() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public long getUuid() {
            return uuid_;
        }

        public static final int METHOD_NAME_FIELD_NUMBER = 2;
        private Object methodName_;
        public boolean hasMethodName() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Lazy UTF-8 decoding with the same caching rule as the other text fields.
         */
        public String getMethodName() {
            Object ref = methodName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    methodName_ = s;
                }
                return s;
            }
        }
        /**
         * Lazy UTF-8 encoding, used when sizing and writing field 2.
         */
        public ByteString
        getMethodNameBytes() {
            Object ref = methodName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                methodName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int TRACE_FIELD_NUMBER = 3;
        /**
         * Read-only list of nested records, in the order they were parsed or merged.
         */
        private List<TimeTrace> trace_;
        public List<TimeTrace> getTraceList() {
            return trace_;
        }
        /**
         * Same list viewed through the TimeTraceOrBuilder type.
         */
        public List<? extends TimeTraceOrBuilder>
        getTraceOrBuilderList() {
            return trace_;
        }
        public int getTraceCount() {
            return trace_.size();
        }
        public TimeTrace getTrace(int index) {
            return trace_.get(index);
        }
        public TimeTraceOrBuilder getTraceOrBuilder(
                int index) {
            return trace_.get(index);
        }

        public static final int CSEQ_FIELD_NUMBER = 4;
        /**
         * Optional int64; 0 when absent.
         */
        private long cseq_;
        public boolean hasCseq() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public long getCseq() {
            return cseq_;
        }

        public static final int MSGID_FIELD_NUMBER = 5;
        /**
         * Optional int64 under field 5; 0 when absent.
         */
        private long msgid_;
        public boolean hasMsgid() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public long getMsgid() {
            return msgid_;
        }

        /**
         * Empty values, with the trace list set to the shared immutable empty list.
         */
        private void initFields() {
            uuid_ = 0L;
            methodName_ = "";
            trace_ = Collections.emptyList();
            cseq_ = 0L;
            msgid_ = 0L;
        }
        private byte memoizedIsInitialized = -1;
        /**
         * Checks uuid, then each entry in order, stopping at the first failure. Example: uuid set
         * and two traces where the second lacks step gives false, memoised as 0.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasUuid()) {
                memoizedIsInitialized = 0;
                return false;
            }
            for (int i = 0; i < getTraceCount(); i++) {
                if (!getTrace(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields 1 and 2, each trace as its own field 3 record, then fields 4 and 5.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Memoises this record's size; each nested TimeTrace is sized again by writeMessage
            // through its own cached value.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, uuid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getMethodNameBytes());
            }
            for (int i = 0; i < trace_.size(); i++) {
                output.writeMessage(3, trace_.get(i));
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt64(4, cseq_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeInt64(5, msgid_);
            }
        }

        private int memoizedSerializedSize = -1;
        /**
         * Each trace adds its tag byte, its length varint and its own getSerializedSize; uuid,
         * cseq and msgid each cost 1 tag byte plus 1 to 10 value bytes.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt64Size(1, uuid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getMethodNameBytes());
            }
            for (int i = 0; i < trace_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(3, trace_.get(i));
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeInt64Size(4, cseq_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeInt64Size(5, msgid_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialisation goes through the superclass.
         */
        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parse overloads delegating to PARSER; the checked ones throw on a missing uuid or an
         * incomplete trace entry.
         */
        public static PackageTrace parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static PackageTrace parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static PackageTrace parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static PackageTrace parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static PackageTrace parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static PackageTrace parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * One length-prefixed record per call; null when the stream has no more data.
         */
        public static PackageTrace parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static PackageTrace parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static PackageTrace parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static PackageTrace parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * A new builder has no uuid, so build fails until setUuid is called.
         */
        public static PackageTraceBuilder newBuilder() { return PackageTraceBuilder.create(); }
        public PackageTraceBuilder newBuilderForType() { return newBuilder(); }
        public static PackageTraceBuilder newBuilder(PackageTrace prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public PackageTraceBuilder toBuilder() { return newBuilder(this); }

        /**
         * Mutable counterpart of PackageTrace. builderBits: 0x01 uuid, 0x02 methodName, 0x04 trace
         * list owned, 0x08 cseq, 0x10 msgid; buildPartial maps 0x08 and 0x10 down to the message's
         * 0x04 and 0x08.
         */
        public static final class PackageTraceBuilder extends
                GeneratedMessageLite.Builder<PackageTrace, PackageTraceBuilder>
                implements PackageTraceOrBuilder {

            /**
             * Copy through buildPartial and mergeFrom; the trace list is shared read-only until
             * one side changes it.
             */
            @Override
            public PackageTraceBuilder clone() {
                return copy();
            }

            @Override
            public PackageTrace getDefaultInstanceForType() {
                return getDefaultMessage();
            }

            /**
             * Throws UninitializedMessageException when uuid is missing or a trace entry is
             * incomplete.
             */
            public PackageTrace build() {
                return buildChecked();
            }

            private PackageTraceBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }
            private static PackageTraceBuilder create() {
                return new PackageTraceBuilder();
            }

            public PackageTraceBuilder copy() {
                return create().mergeFrom(buildPartial());
            }

            public PackageTrace getDefaultMessage() {
                return PackageTrace.getDefaultInstance();
            }

            public PackageTrace buildChecked() {
                PackageTrace result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies values and remaps bits; the trace list is frozen and shared with the result.
             */
            public PackageTrace buildPartial() {
                PackageTrace result = new PackageTrace(this);
                int from_bitField0_ = builderBits;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.uuid_ = uuid_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.methodName_ = methodName_;
                // An owned list is frozen and ownership dropped, so later changes in this builder
                // copy it first.
                if (((builderBits & 0x00000004) == 0x00000004)) {
                    trace_ = Collections.unmodifiableList(trace_);
                    builderBits = (builderBits & ~0x00000004);
                }
                result.trace_ = trace_;
                // Builder bit 0x08 (cseq) becomes message bit 0x04.
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.cseq_ = cseq_;
                // Builder bit 0x10 (msgid) becomes message bit 0x08.
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.msgid_ = msgid_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * uuid, cseq and msgid overwrite when present in other; traces are appended, so
             * merging two records with two entries each leaves four.
             */
            public PackageTraceBuilder mergeFrom(PackageTrace other) {
                if (other == PackageTrace.getDefaultInstance()) return this;
                if (other.hasUuid()) {
                    setUuid(other.getUuid());
                }
                if (other.hasMethodName()) {
                    builderBits |= 0x00000002;
                    // methodName is copied in its stored form, String or ByteString, without
                    // conversion.
                    methodName_ = other.methodName_;
                }
                if (!other.trace_.isEmpty()) {
                    // An empty builder list adopts other's read-only list and clears 0x04,
                    // deferring the copy.
                    if (trace_.isEmpty()) {
                        trace_ = other.trace_;
                        builderBits = (builderBits & ~0x00000004);
                    } else {
                        ensureTraceIsMutable();
                        trace_.addAll(other.trace_);
                    }

                }
                if (other.hasCseq()) {
                    setCseq(other.getCseq());
                }
                if (other.hasMsgid()) {
                    setMsgid(other.getMsgid());
                }
                return this;
            }

            /**
             * Applies the message's rule to the builder state, reading entries from the builder's
             * own list through getTrace.
             */
            public final boolean isInitialized() {
                if (!hasUuid()) {

                    return false;
                }
                for (int i = 0; i < getTraceCount(); i++) {
                    if (!getTrace(i).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            /**
             * Stream merge; a partial record read before an error is merged before the exception
             * is rethrown.
             */
            public PackageTraceBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                PackageTrace parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PackageTrace) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Layout given on the builder class; 0x04 is list ownership, not presence.
             */
            private int builderBits;

            private long uuid_ ;
            /**
             * Builder-side presence of uuid, read by isInitialized.
             */
            public boolean hasUuid() {
                return ((builderBits & 0x00000001) == 0x00000001);
            }
            /**
             * Marks uuid present; any long, including 0, satisfies the required check.
             */
            public PackageTraceBuilder setUuid(long value) {
                builderBits |= 0x00000001;
                uuid_ = value;

                return this;
            }

            private Object methodName_ = "";

            /**
             * Shared empty list until ensureTraceIsMutable replaces it.
             */
            private List<TimeTrace> trace_ = Collections.emptyList();
            /**
             * Copy-on-write: a shared or default list is copied into a private ArrayList and 0x04
             * set before any change.
             */
            private void ensureTraceIsMutable() {
                if (!((builderBits & 0x00000004) == 0x00000004)) {
                    trace_ = new ArrayList<TimeTrace>(trace_);
                    builderBits |= 0x00000004;
                }
            }

            /**
             * Counts entries in the builder's own list, used by the builder's isInitialized.
             */
            public int getTraceCount() {
                return trace_.size();
            }
            /**
             * Throws IndexOutOfBoundsException for an index outside the builder's list.
             */
            public TimeTrace getTrace(int index) {
                return trace_.get(index);
            }

            private long cseq_ ;
            /**
             * Marks cseq present with builder bit 0x08.
             */
            public PackageTraceBuilder setCseq(long value) {
                builderBits |= 0x00000008;
                cseq_ = value;

                return this;
            }

            private long msgid_ ;
            /**
             * Marks msgid present with builder bit 0x10.
             */
            public PackageTraceBuilder setMsgid(long value) {
                builderBits |= 0x00000010;
                msgid_ = value;

                return this;
            }
        }

        static {
            // Default record with empty values and an empty trace list.
            defaultInstance = new PackageTrace(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Shared read-side type of TimeTrace and its builder.
     */
    public interface TimeTraceOrBuilder extends MessageLiteOrBuilder {
    }
    /**
     * One timing entry: svc and svcip text, svcnum int64, timems int64 and step text. svc, svcip,
     * timems and step are required while svcnum is not, and a TimeTrace missing any required field
     * makes its enclosing PackageTrace fail isInitialized.
     */
    public static final class TimeTrace extends
            GeneratedMessageLite implements TimeTraceOrBuilder {

        /**
         * Parser behind the static overloads; the checked forms reject an entry lacking any of the
         * four required fields.
         */
        public static Parser<TimeTrace> PARSER = new AbstractParser<TimeTrace>() {

            public TimeTrace parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new TimeTrace(input, extensionRegistry);
            }
        };

        private TimeTrace(GeneratedMessageLite.Builder builder) {
            super(builder);
        }
        private TimeTrace(boolean noInit) {}

        /**
         * Shared empty entry; with no fields present it is not initialized.
         */
        private static final TimeTrace defaultInstance;
        public static TimeTrace getDefaultInstance() {
            return defaultInstance;
        }

        public TimeTrace getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Tags handled: 10 svc, 16 svcnum, 26 svcip, 32 timems, 42 step; text fields stay as bytes
         * until read.
         */
        private TimeTrace(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            bitField0_ |= 0x00000001;
                            svc_ = input.readBytes();
                            break;
                        case 16:
                            bitField0_ |= 0x00000002;
                            // int64 read into a long; all 64 bits are kept.
                            svcnum_ = input.readInt64();
                            break;
                        case 26:
                            bitField0_ |= 0x00000004;
                            svcip_ = input.readBytes();
                            break;
                        case 32:
                            bitField0_ |= 0x00000008;
                            // timems is an int64 and required; the value 0 still counts as present
                            // once read.
                            timems_ = input.readInt64();
                            break;
                        case 42:
                            bitField0_ |= 0x00000010;
                            step_ = input.readBytes();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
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

        @java.lang.Override
        public Parser<TimeTrace> getParserForType() {
            return PARSER;
        }

        /**
         * 0x01 svc, 0x02 svcnum, 0x04 svcip, 0x08 timems, 0x10 step.
         */
        private int bitField0_;
        public static final int SVC_FIELD_NUMBER = 1;
        private Object svc_;
        public boolean hasSvc() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Decodes and caches svc only when its bytes are valid UTF-8.
         */
        public String getSvc() {
            Object ref = svc_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    svc_ = s;
                }
                return s;
            }
        }
        /**
         * Encodes and caches svc as bytes when it holds a String; writing uses this form.
         */
        public ByteString
        getSvcBytes() {
            Object ref = svc_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                svc_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int SVCNUM_FIELD_NUMBER = 2;
        private long svcnum_;
        public boolean hasSvcnum() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public long getSvcnum() {
            return svcnum_;
        }

        public static final int SVCIP_FIELD_NUMBER = 3;
        private Object svcip_;
        public boolean hasSvcip() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * Same lazy switch for svcip, field 3.
         */
        public String getSvcip() {
            Object ref = svcip_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    svcip_ = s;
                }
                return s;
            }
        }
        /**
         * Byte form of svcip for sizing and writing.
         */
        public ByteString
        getSvcipBytes() {
            Object ref = svcip_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                svcip_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int TIMEMS_FIELD_NUMBER = 4;
        private long timems_;
        public boolean hasTimems() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public long getTimems() {
            return timems_;
        }

        public static final int STEP_FIELD_NUMBER = 5;
        private Object step_;
        public boolean hasStep() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        /**
         * Same lazy switch for step, field 5.
         */
        public String getStep() {
            Object ref = step_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    step_ = s;
                }
                return s;
            }
        }
        /**
         * Byte form of step for sizing and writing.
         */
        public ByteString
        getStepBytes() {
            Object ref = step_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                step_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Empty values; no presence bits are set, so a fresh entry is not initialized.
         */
        private void initFields() {
            svc_ = "";
            svcnum_ = 0L;
            svcip_ = "";
            timems_ = 0L;
            step_ = "";
        }
        private byte memoizedIsInitialized = -1;
        /**
         * Checks the four required fields in order and stops at the first one missing. Example:
         * only svc and svcip set returns false at the timems check, memoised as 0.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasSvc()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasSvcip()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTimems()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasStep()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes present fields in order 1 to 5; it does not itself check that required fields are
         * present.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getSvcBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt64(2, svcnum_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getSvcipBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeInt64(4, timems_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getStepBytes());
            }
        }

        private int memoizedSerializedSize = -1;
        /**
         * Example: svc "a" and timems 5 present give 3 bytes for field 1 (tag, length, one byte)
         * plus 2 for field 4, so 5.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getSvcBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt64Size(2, svcnum_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getSvcipBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeInt64Size(4, timems_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(5, getStepBytes());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialisation goes through the superclass.
         */
        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parse overloads delegating to PARSER; the checked forms throw on missing required
         * fields.
         */
        public static TimeTrace parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static TimeTrace parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static TimeTrace parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static TimeTrace parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static TimeTrace parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static TimeTrace parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Length-prefixed read; null when the stream is already at its end.
         */
        public static TimeTrace parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static TimeTrace parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static TimeTrace parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static TimeTrace parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * A new builder lacks the required fields, so build fails until they are supplied.
         */
        public static TimeTraceBuilder newBuilder() { return TimeTraceBuilder.create(); }
        public TimeTraceBuilder newBuilderForType() { return newBuilder(); }
        public static TimeTraceBuilder newBuilder(TimeTrace prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public TimeTraceBuilder toBuilder() { return newBuilder(this); }

        /**
         * Mutable counterpart of TimeTrace. Its bits match the message one for one, 0x01 svc to
         * 0x10 step, so buildPartial copies them unchanged.
         */
        public static final class TimeTraceBuilder extends
                GeneratedMessageLite.Builder<TimeTrace, TimeTraceBuilder>
                implements TimeTraceOrBuilder {

            @Override
            public TimeTraceBuilder clone() {
                return copy();
            }

            @Override
            public TimeTrace getDefaultInstanceForType() {
                return getDefaultMessage();
            }

            /**
             * Throws UninitializedMessageException unless svc, svcip, timems and step were all
             * set.
             */
            public TimeTrace build() {
                return buildChecked();
            }

            private TimeTraceBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }
            private static TimeTraceBuilder create() {
                return new TimeTraceBuilder();
            }

            public TimeTraceBuilder copy() {
                return create().mergeFrom(buildPartial());
            }

            public TimeTrace getDefaultMessage() {
                return TimeTrace.getDefaultInstance();
            }

            public TimeTrace buildChecked() {
                TimeTrace result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all five values and the set bits; text fields are passed on in their stored
             * form.
             */
            public TimeTrace buildPartial() {
                TimeTrace result = new TimeTrace(this);
                int from_bitField0_ = builderBits;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.svc_ = svc_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.svcnum_ = svcnum_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.svcip_ = svcip_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.timems_ = timems_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.step_ = step_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * svc, svcip and step are copied as raw objects with their bits set directly; svcnum
             * and timems go through their setters.
             */
            public TimeTraceBuilder mergeFrom(TimeTrace other) {
                if (other == TimeTrace.getDefaultInstance()) return this;
                if (other.hasSvc()) {
                    builderBits |= 0x00000001;
                    svc_ = other.svc_;
                }
                if (other.hasSvcnum()) {
                    setSvcnum(other.getSvcnum());
                }
                if (other.hasSvcip()) {
                    builderBits |= 0x00000004;
                    svcip_ = other.svcip_;
                }
                if (other.hasTimems()) {
                    setTimems(other.getTimems());
                }
                if (other.hasStep()) {
                    builderBits |= 0x00000010;
                    step_ = other.step_;
                }
                return this;
            }

            /**
             * Same four checks as the message, against the builder's bits.
             */
            public final boolean isInitialized() {
                if (!hasSvc()) {

                    return false;
                }
                if (!hasSvcip()) {

                    return false;
                }
                if (!hasTimems()) {

                    return false;
                }
                if (!hasStep()) {

                    return false;
                }
                return true;
            }

            /**
             * Stream merge; fields read before a failure are merged before the exception is
             * rethrown.
             */
            public TimeTraceBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                TimeTrace parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (TimeTrace) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Presence bits matching the message layout.
             */
            private int builderBits;

            private Object svc_ = "";
            /**
             * Builder-side presence of svc, read by isInitialized.
             */
            public boolean hasSvc() {
                return ((builderBits & 0x00000001) == 0x00000001);
            }

            private long svcnum_ ;
            /**
             * Marks svcnum present; it is optional, so the builder check ignores it.
             */
            public TimeTraceBuilder setSvcnum(long value) {
                builderBits |= 0x00000002;
                svcnum_ = value;

                return this;
            }

            private Object svcip_ = "";
            public boolean hasSvcip() {
                return ((builderBits & 0x00000004) == 0x00000004);
            }

            private long timems_ ;
            /**
             * Builder-side presence of timems, one of the required fields.
             */
            public boolean hasTimems() {
                return ((builderBits & 0x00000008) == 0x00000008);
            }
            /**
             * Marks timems present, even for 0.
             */
            public TimeTraceBuilder setTimems(long value) {
                builderBits |= 0x00000008;
                timems_ = value;

                return this;
            }

            private Object step_ = "";
            /**
             * Builder-side presence of step, the last required field checked.
             */
            public boolean hasStep() {
                return ((builderBits & 0x00000010) == 0x00000010);
            }
        }

        static {
            // Default entry with empty text and zero numbers.
            defaultInstance = new TimeTrace(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Shared read-side type of Uri and its builder.
     */
    public interface UriOrBuilder extends MessageLiteOrBuilder {
    }
    /**
     * Endpoint description: idx (uint32), serviceType and domain text, serviceNumber int64,
     * resourceType uint32, resourceData bytes, and extraUriInfo bytes as field 10. No field is
     * required; presence bits run from 0x01 for idx to 0x40 for extraUriInfo.
     */
    public static final class Uri extends
            GeneratedMessageLite implements UriOrBuilder {

        /**
         * Parser used by the static overloads and by Uris and Body when reading nested Uris.
         */
        public static Parser<Uri> PARSER = new AbstractParser<Uri>() {

            public Uri parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Uri(input, extensionRegistry);
            }
        };

        private Uri(GeneratedMessageLite.Builder builder) {
            super(builder);
        }
        private Uri(boolean noInit) {}

        /**
         * Shared empty Uri; Body uses it as the value of from when no from was sent.
         */
        private static final Uri defaultInstance;
        public static Uri getDefaultInstance() {
            return defaultInstance;
        }

        public Uri getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Tags handled: 8 idx, 18 serviceType, 24 serviceNumber, 34 domain, 40 resourceType, 50
         * resourceData, 82 extraUriInfo.
         */
        private Uri(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0_ |= 0x00000001;
                            // uint32 into an int, so idx values of 2^31 and above appear negative.
                            idx_ = input.readUInt32();
                            break;
                        case 18:
                            bitField0_ |= 0x00000002;
                            serviceType_ = input.readBytes();
                            break;
                        case 24:
                            bitField0_ |= 0x00000004;
                            serviceNumber_ = input.readInt64();
                            break;
                        case 34:
                            bitField0_ |= 0x00000008;
                            domain_ = input.readBytes();
                            break;
                        case 40:
                            bitField0_ |= 0x00000010;
                            // resourceType is uint32 read into an int, with the same sign caveat
                            // as idx.
                            resourceType_ = input.readUInt32();
                            break;
                        case 50:
                            bitField0_ |= 0x00000020;
                            resourceData_ = input.readBytes();
                            break;
                        case 82:
                            bitField0_ |= 0x00000040;
                            // Field 10, tag 82; kept as an opaque ByteString.
                            extraUriInfo_ = input.readBytes();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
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

        @java.lang.Override
        public Parser<Uri> getParserForType() {
            return PARSER;
        }

        /**
         * 0x01 idx, 0x02 serviceType, 0x04 serviceNumber, 0x08 domain, 0x10 resourceType, 0x20
         * resourceData, 0x40 extraUriInfo.
         */
        private int bitField0_;
        public static final int IDX_FIELD_NUMBER = 1;
        private int idx_;
        public boolean hasIdx() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public int getIdx() {
            return idx_;
        }

        public static final int SERVICE_TYPE_FIELD_NUMBER = 2;
        private Object serviceType_;
        public boolean hasServiceType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Decodes serviceType on first read and caches it only when the bytes are valid UTF-8.
         */
        public String getServiceType() {
            Object ref = serviceType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    serviceType_ = s;
                }
                return s;
            }
        }
        /**
         * Encodes and caches serviceType as bytes when it holds a String.
         */
        public ByteString
        getServiceTypeBytes() {
            Object ref = serviceType_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                serviceType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int SERVICE_NUMBER_FIELD_NUMBER = 3;
        private long serviceNumber_;
        public boolean hasServiceNumber() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public long getServiceNumber() {
            return serviceNumber_;
        }

        public static final int DOMAIN_FIELD_NUMBER = 4;
        private Object domain_;
        public boolean hasDomain() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * Same lazy switch for domain, field 4.
         */
        public String getDomain() {
            Object ref = domain_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    domain_ = s;
                }
                return s;
            }
        }
        /**
         * Byte form of domain, used for sizing and writing.
         */
        public ByteString
        getDomainBytes() {
            Object ref = domain_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                domain_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int RESOURCE_TYPE_FIELD_NUMBER = 5;
        private int resourceType_;
        public boolean hasResourceType() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        public int getResourceType() {
            return resourceType_;
        }

        public static final int RESOURCE_DATA_FIELD_NUMBER = 6;
        private ByteString resourceData_;
        public boolean hasResourceData() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        public ByteString getResourceData() {
            return resourceData_;
        }

        public static final int EXTRA_URI_INFO_FIELD_NUMBER = 10;
        private ByteString extraUriInfo_;
        public boolean hasExtraUriInfo() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        public ByteString getExtraUriInfo() {
            return extraUriInfo_;
        }

        /**
         * Empty values with no presence bits; nested copies of the default therefore write no
         * fields.
         */
        private void initFields() {
            idx_ = 0;
            serviceType_ = "";
            serviceNumber_ = 0L;
            domain_ = "";
            resourceType_ = 0;
            resourceData_ = ByteString.EMPTY;
            extraUriInfo_ = ByteString.EMPTY;
        }
        private byte memoizedIsInitialized = -1;
        /**
         * No required fields, so the first call stores 1 and every call returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes each present field with the tag the parser expects, ending with field 10.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, idx_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getServiceTypeBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, serviceNumber_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getDomainBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeUInt32(5, resourceType_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, resourceData_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(10, extraUriInfo_);
            }
        }

        private int memoizedSerializedSize = -1;
        /**
         * Example: idx 1 and serviceType "ab" present give 2 for field 1 (tag and value) plus 4
         * for field 2 (tag, length, two bytes), so 6.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, idx_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getServiceTypeBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeInt64Size(3, serviceNumber_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getDomainBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeUInt32Size(5, resourceType_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeBytesSize(6, resourceData_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeBytesSize(10, extraUriInfo_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialisation goes through the superclass.
         */
        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parse overloads delegating to PARSER; a Uri always passes the initialization check.
         */
        public static Uri parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static Uri parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static Uri parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static Uri parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static Uri parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static Uri parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Length-prefixed read; null at the end of the stream.
         */
        public static Uri parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static Uri parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static Uri parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static Uri parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Fresh builder with no fields set.
         */
        public static UriBuilder newBuilder() { return UriBuilder.create(); }
        public UriBuilder newBuilderForType() { return newBuilder(); }
        public static UriBuilder newBuilder(Uri prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public UriBuilder toBuilder() { return newBuilder(this); }

        /**
         * Mutable counterpart of Uri; its bits match the message one for one, 0x01 idx to 0x40
         * extraUriInfo.
         */
        public static final class UriBuilder extends
                GeneratedMessageLite.Builder<Uri, UriBuilder>
                implements UriOrBuilder {

            @Override
            public UriBuilder clone() {
                return copy();
            }

            @Override
            public Uri getDefaultInstanceForType() {
                return getDefaultMessage();
            }

            /**
             * Never fails the check, since Uri has no required fields.
             */
            public Uri build() {
                return buildChecked();
            }

            private UriBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }
            private static UriBuilder create() {
                return new UriBuilder();
            }

            public UriBuilder copy() {
                return create().mergeFrom(buildPartial());
            }

            public Uri getDefaultMessage() {
                return Uri.getDefaultInstance();
            }

            public Uri buildChecked() {
                Uri result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all seven values and the set bits unchanged.
             */
            public Uri buildPartial() {
                Uri result = new Uri(this);
                int from_bitField0_ = builderBits;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.idx_ = idx_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.serviceType_ = serviceType_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.serviceNumber_ = serviceNumber_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.domain_ = domain_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.resourceType_ = resourceType_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.resourceData_ = resourceData_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.extraUriInfo_ = extraUriInfo_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Present fields in other overwrite; serviceType and domain are copied in stored form
             * with their bits set directly.
             */
            public UriBuilder mergeFrom(Uri other) {
                if (other == Uri.getDefaultInstance()) return this;
                if (other.hasIdx()) {
                    setIdx(other.getIdx());
                }
                if (other.hasServiceType()) {
                    builderBits |= 0x00000002;
                    serviceType_ = other.serviceType_;
                }
                if (other.hasServiceNumber()) {
                    setServiceNumber(other.getServiceNumber());
                }
                if (other.hasDomain()) {
                    builderBits |= 0x00000008;
                    domain_ = other.domain_;
                }
                if (other.hasResourceType()) {
                    setResourceType(other.getResourceType());
                }
                if (other.hasResourceData()) {
                    setResourceData(other.getResourceData());
                }
                if (other.hasExtraUriInfo()) {
                    setExtraUriInfo(other.getExtraUriInfo());
                }
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Stream merge; a partial Uri read before an error is merged before the exception is
             * rethrown.
             */
            public UriBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Uri parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Uri) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Presence bits matching the message layout.
             */
            private int builderBits;

            private int idx_ ;
            /**
             * Marks idx present, even for 0.
             */
            public UriBuilder setIdx(int value) {
                builderBits |= 0x00000001;
                idx_ = value;

                return this;
            }

            private Object serviceType_ = "";
            /**
             * Stores the String as given; it is encoded to UTF-8 only when the built message is
             * serialised or asked for its bytes. Null is rejected.
             */
            public UriBuilder setServiceType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                builderBits |= 0x00000002;
                serviceType_ = value;

                return this;
            }

            private long serviceNumber_ ;
            /**
             * Marks serviceNumber present with bit 0x04.
             */
            public UriBuilder setServiceNumber(long value) {
                builderBits |= 0x00000004;
                serviceNumber_ = value;

                return this;
            }

            /**
             * Starts as the empty String with its bit clear; mergeFrom fills it.
             */
            private Object domain_ = "";

            private int resourceType_ ;
            /**
             * Any int may be stored; it is written as uint32.
             */
            public UriBuilder setResourceType(int value) {
                builderBits |= 0x00000010;
                resourceType_ = value;

                return this;
            }

            private ByteString resourceData_ = ByteString.EMPTY;
            /**
             * Rejects null; an empty ByteString still marks field 6 present.
             */
            public UriBuilder setResourceData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                builderBits |= 0x00000020;
                resourceData_ = value;

                return this;
            }

            private ByteString extraUriInfo_ = ByteString.EMPTY;
            /**
             * Rejects null; field 10 is written whenever this was called, even with an empty
             * value.
             */
            public UriBuilder setExtraUriInfo(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                builderBits |= 0x00000040;
                extraUriInfo_ = value;

                return this;
            }
        }

        static {
            // Default Uri with empty values and no bits set.
            defaultInstance = new Uri(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Shared read-side type of Body and its builder.
     */
    public interface BodyOrBuilder extends MessageLiteOrBuilder {
    }
    /**
     * Routed payload: an optional from Uri, a repeated list of target Uris, an optional uint32
     * flag, a repeated list of raw payloads in field 10, and an optional PackageTrace in field
     * 100. Only the trace is validated: isInitialized fails when a present PackageTrace fails its
     * own check. Both the parser and the builder merge a repeated single nested message into the
     * earlier one instead of replacing it.
     */
    public static final class Body extends
            GeneratedMessageLite implements BodyOrBuilder {

        /**
         * Parser behind the static overloads; the checked forms reject a Body whose trace is
         * incomplete.
         */
        public static Parser<Body> PARSER = new AbstractParser<Body>() {

            public Body parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Body(input, extensionRegistry);
            }
        };

        private Body(GeneratedMessageLite.Builder builder) {
            super(builder);
        }
        private Body(boolean noInit) {}

        /**
         * Shared empty Body; its from and packageTrace point at the Uri and PackageTrace defaults.
         */
        private static final Body defaultInstance;
        public static Body getDefaultInstance() {
            return defaultInstance;
        }

        public Body getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Tags handled: 10 from, 18 one target, 24 flag, 82 one payload, 802 packageTrace. 802 is
         * field 100 length-delimited: 100 << 3 = 800 plus wire type 2.
         */
        private Body(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // If from was already read, the new occurrence is merged into it, so
                            // sub-fields combine: a first from with only idx 1 and a second with
                            // only domain leave both idx and domain present.
                            Uri.UriBuilder subBuilder = null;
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = from_.toBuilder();
                            }
                            from_ = input.readMessage(Uri.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(from_);
                                from_ = subBuilder.buildPartial();
                            }
                            // The bit is set after the merge so the check above only sees earlier
                            // occurrences.
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        case 18: {
                            if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
                                targets_ = new ArrayList<Uri>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            // Each tag 18 appends one Uri; order follows the input.
                            targets_.add(input.readMessage(Uri.PARSER, extensionRegistry));
                            break;
                        }
                        case 24:
                            bitField0_ |= 0x00000002;
                            flag_ = input.readUInt32();
                            break;
                        case 82: {
                            if ((mutable_bitField0_ & 0x00000008) != 0x00000008) {
                                msgs_ = new ArrayList<ByteString>();
                                mutable_bitField0_ |= 0x00000008;
                            }
                            // Each tag 82 appends one payload, kept as raw bytes.
                            msgs_.add(input.readBytes());
                            break;
                        }
                        case 802: {
                            // packageTrace follows the same merge-on-repeat rule as from, using
                            // the PackageTrace builder.
                            PackageTrace.PackageTraceBuilder subBuilder = null;
                            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                subBuilder = packageTrace_.toBuilder();
                            }
                            // Parsed without a required-field check; isInitialized on the Body
                            // checks it later.
                            packageTrace_ = input.readMessage(PackageTrace.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(packageTrace_);
                                packageTrace_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Freezes both lists in every outcome, including failed parses.
                if ((mutable_bitField0_ & 0x00000002) == 0x00000002) {
                    targets_ = Collections.unmodifiableList(targets_);
                }
                if ((mutable_bitField0_ & 0x00000008) == 0x00000008) {
                    msgs_ = Collections.unmodifiableList(msgs_);
                }
                makeExtensionsImmutable();
            }
        }

        @java.lang.Override
        public Parser<Body> getParserForType() {
            return PARSER;
        }

        /**
         * Flag numbers 1 and 2. The flag field stores a raw int, so Flag.valueOf is needed to read
         * it as a constant and gives null for any other number, such as 0 or 3.
         */
        public enum Flag implements Internal.EnumLite {
            DO_NOT_ROUTE(0, 1),
            FROM_CLIENT(1, 2),
            ;

            /**
             * int forms of the flag numbers for comparisons against getFlag.
             */
            public static final int DO_NOT_ROUTE_VALUE = 1;
            public static final int FROM_CLIENT_VALUE = 2;


            public final int getNumber() {
                return value;
            }

            /**
             * Maps only 1 and 2; every other value yields null.
             */
            public static Flag valueOf(int value) {
                switch (value) {
                    case 1: return DO_NOT_ROUTE;
                    case 2: return FROM_CLIENT;
                    default: return null;
                }
            }

            public static Internal.EnumLiteMap<Flag> internalGetValueMap() {
                return internalValueMap;
            }
            /**
             * Forwards to Flag.valueOf, keeping its null result for unknown numbers.
             */
            private static Internal.EnumLiteMap<Flag> internalValueMap =
                    new Internal.EnumLiteMap() {

                        public Flag findValueByNumber(int number) {
                            return Flag.valueOf(number);
                        }
                    };

            private final int value;

            /**
             * Only value is kept; index is discarded.
             */
            private Flag(int index, int value) {
                this.value = value;
            }
        }

        public static final int FROM_FIELD_NUMBER = 1;
        /**
         * Never null: initFields sets it to the Uri default, so getFrom returns that default when
         * hasFrom is false.
         */
        private Uri from_;
        public boolean hasFrom() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public Uri getFrom() {
            return from_;
        }

        /**
         * Only three bits: 0x01 from, 0x02 flag, 0x04 packageTrace; the two lists have none.
         */
        private int bitField0_;
        public static final int TARGETS_FIELD_NUMBER = 2;
        /**
         * Read-only list of target Uris in arrival order.
         */
        private List<Uri> targets_;
        public List<Uri> getTargetsList() {
            return targets_;
        }
        /**
         * Same list viewed through UriOrBuilder.
         */
        public List<? extends UriOrBuilder>
        getTargetsOrBuilderList() {
            return targets_;
        }
        public int getTargetsCount() {
            return targets_.size();
        }
        public Uri getTargets(int index) {
            return targets_.get(index);
        }
        public UriOrBuilder getTargetsOrBuilder(
                int index) {
            return targets_.get(index);
        }

        public static final int FLAG_FIELD_NUMBER = 3;
        /**
         * Raw uint32 value; not limited to the Flag numbers.
         */
        private int flag_;
        public boolean hasFlag() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public int getFlag() {
            return flag_;
        }

        public static final int MSGS_FIELD_NUMBER = 10;
        /**
         * Read-only list of payloads; each element is written as its own field 10.
         */
        private List<ByteString> msgs_;
        public List<ByteString>
        getMsgsList() {
            return msgs_;
        }
        public int getMsgsCount() {
            return msgs_.size();
        }
        public ByteString getMsgs(int index) {
            return msgs_.get(index);
        }

        public static final int PACKAGETRACE_FIELD_NUMBER = 100;
        /**
         * Never null: defaults to the PackageTrace default instance when absent.
         */
        private PackageTrace packageTrace_;
        public boolean hasPackageTrace() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public PackageTrace getPackageTrace() {
            return packageTrace_;
        }

        /**
         * Nested fields start at the shared default instances, lists at the shared empty list.
         */
        private void initFields() {
            from_ = Uri.getDefaultInstance();
            targets_ = Collections.emptyList();
            flag_ = 0;
            msgs_ = Collections.emptyList();
            packageTrace_ = PackageTrace.getDefaultInstance();
        }
        private byte memoizedIsInitialized = -1;
        /**
         * An absent trace is not checked, so a Body without one is always valid; from and targets
         * hold Uris, which are always valid.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (hasPackageTrace() && !getPackageTrace().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Field order on the wire: 1, each target as 2, then 3, each payload as 10, then 100.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, from_);
            }
            for (int i = 0; i < targets_.size(); i++) {
                output.writeMessage(2, targets_.get(i));
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt32(3, flag_);
            }
            for (int i = 0; i < msgs_.size(); i++) {
                output.writeBytes(10, msgs_.get(i));
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeMessage(100, packageTrace_);
            }
        }

        private int memoizedSerializedSize = -1;
        /**
         * Sums the nested messages by their own cached sizes plus tag and length bytes.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, from_);
            }
            for (int i = 0; i < targets_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(2, targets_.get(i));
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt32Size(3, flag_);
            }
            {
                // Example: payloads of 3 and 200 bytes cost 1 + 3 and 2 + 200, so dataSize is 206,
                // and two tag bytes make 208.
                int dataSize = 0;
                for (int i = 0; i < msgs_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeBytesSizeNoTag(msgs_.get(i));
                }
                size += dataSize;
                // one tag byte per element
                size += 1 * getMsgsList().size();
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // Field 100's tag 802 needs two varint bytes, which computeMessageSize includes.
                size += CodedOutputStream
                        .computeMessageSize(100, packageTrace_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialisation goes through the superclass.
         */
        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parse overloads delegating to PARSER; the checked ones throw if a present trace is
         * incomplete.
         */
        public static Body parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static Body parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static Body parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static Body parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static Body parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static Body parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Length-prefixed read; null when the stream is at its end.
         */
        public static Body parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static Body parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static Body parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static Body parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Fresh builder with default nested messages and empty lists.
         */
        public static BodyBuilder newBuilder() { return BodyBuilder.create(); }
        public BodyBuilder newBuilderForType() { return newBuilder(); }
        public static BodyBuilder newBuilder(Body prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public BodyBuilder toBuilder() { return newBuilder(this); }

        /**
         * Mutable counterpart of Body. builderBits: 0x01 from, 0x02 targets owned, 0x04 flag, 0x08
         * msgs owned, 0x10 packageTrace; buildPartial maps 0x04 to the message's 0x02 and 0x10 to
         * 0x04.
         */
        public static final class BodyBuilder extends
                GeneratedMessageLite.Builder<Body, BodyBuilder>
                implements BodyOrBuilder {

            /**
             * Copying shares both lists read-only between the builders until either one changes
             * them.
             */
            @Override
            public BodyBuilder clone() {
                return copy();
            }

            @Override
            public Body getDefaultInstanceForType() {
                return getDefaultMessage();
            }

            /**
             * Throws UninitializedMessageException only when a set trace is incomplete.
             */
            public Body build() {
                return buildChecked();
            }

            private BodyBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }
            private static BodyBuilder create() {
                return new BodyBuilder();
            }

            public BodyBuilder copy() {
                return create().mergeFrom(buildPartial());
            }

            public Body getDefaultMessage() {
                return Body.getDefaultInstance();
            }

            public Body buildChecked() {
                Body result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies values, remaps bits and freezes any owned list before sharing it with the
             * result.
             */
            public Body buildPartial() {
                Body result = new Body(this);
                int from_bitField0_ = builderBits;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.from_ = from_;
                // An owned targets list is frozen and ownership dropped, so the builder copies it
                // before its next change.
                if (((builderBits & 0x00000002) == 0x00000002)) {
                    targets_ = Collections.unmodifiableList(targets_);
                    builderBits = (builderBits & ~0x00000002);
                }
                result.targets_ = targets_;
                // Builder bit 0x04 (flag) becomes message bit 0x02.
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.flag_ = flag_;
                // Same freezing step for the payload list, under bit 0x08.
                if (((builderBits & 0x00000008) == 0x00000008)) {
                    msgs_ = Collections.unmodifiableList(msgs_);
                    builderBits = (builderBits & ~0x00000008);
                }
                result.msgs_ = msgs_;
                // Builder bit 0x10 (packageTrace) becomes message bit 0x04.
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.packageTrace_ = packageTrace_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Merges another Body field by field; lists append and nested messages merge.
             */
            public BodyBuilder mergeFrom(Body other) {
                if (other == Body.getDefaultInstance()) return this;
                if (other.hasFrom()) {
                    // Resolves to the mergeFrom(Uri) overload below, which merges into from_
                    // rather than merging a whole Body.
                    mergeFrom(other.getFrom());
                }
                if (!other.targets_.isEmpty()) {
                    // An empty builder list adopts other's read-only list and clears 0x02,
                    // deferring the copy.
                    if (targets_.isEmpty()) {
                        targets_ = other.targets_;
                        builderBits = (builderBits & ~0x00000002);
                    } else {
                        ensureTargetsIsMutable();
                        targets_.addAll(other.targets_);
                    }

                }
                if (other.hasFlag()) {
                    setFlag(other.getFlag());
                }
                if (!other.msgs_.isEmpty()) {
                    // Same adoption rule for payloads, clearing 0x08.
                    if (msgs_.isEmpty()) {
                        msgs_ = other.msgs_;
                        builderBits = (builderBits & ~0x00000008);
                    } else {
                        ensureMsgsIsMutable();
                        msgs_.addAll(other.msgs_);
                    }

                }
                if (other.hasPackageTrace()) {
                    // Combines with any trace already set, so trace lists append and present
                    // scalars overwrite.
                    mergePackageTrace(other.getPackageTrace());
                }
                return this;
            }

            /**
             * Checks the builder's trace only if it was set.
             */
            public final boolean isInitialized() {
                if (hasPackageTrace()) {
                    if (!getPackageTrace().isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            /**
             * Stream merge; a partial Body read before an error is merged before the exception is
             * rethrown.
             */
            public BodyBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Body parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Body) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Layout given on the builder class; 0x02 and 0x08 mean list ownership, not presence.
             */
            private int builderBits;

            /**
             * Starts as the shared Uri default with bit 0x01 clear.
             */
            private Uri from_ = Uri.getDefaultInstance();
            /**
             * Merges into the from field: if from was already set to something other than the
             * default, the two Uris are combined with value's present fields winning; otherwise
             * value is taken as is.
             */
            public BodyBuilder mergeFrom(Uri value) {
                if (((builderBits & 0x00000001) == 0x00000001) &&
                        from_ != Uri.getDefaultInstance()) {
                    from_ =
                            Uri.newBuilder(from_).mergeFrom(value).buildPartial();
                } else {
                    from_ = value;
                }

                builderBits |= 0x00000001;
                return this;
            }

            private List<Uri> targets_ = Collections.emptyList();
            /**
             * Copy-on-write for targets: a shared or default list is copied into a private
             * ArrayList and 0x02 set.
             */
            private void ensureTargetsIsMutable() {
                if (!((builderBits & 0x00000002) == 0x00000002)) {
                    targets_ = new ArrayList<Uri>(targets_);
                    builderBits |= 0x00000002;
                }
            }

            /**
             * Rejects null; the list is made private first so built messages sharing the old list
             * are unaffected.
             */
            public BodyBuilder addTargets(Uri value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTargetsIsMutable();
                targets_.add(value);

                return this;
            }

            private int flag_ ;
            /**
             * Any uint32 may be stored, not only Flag numbers; bit 0x04 marks it present.
             */
            public BodyBuilder setFlag(int value) {
                builderBits |= 0x00000004;
                flag_ = value;

                return this;
            }

            private List<ByteString> msgs_ = Collections.emptyList();
            /**
             * Copy-on-write for payloads under bit 0x08.
             */
            private void ensureMsgsIsMutable() {
                if (!((builderBits & 0x00000008) == 0x00000008)) {
                    msgs_ = new ArrayList<ByteString>(msgs_);
                    builderBits |= 0x00000008;
                }
            }
            /**
             * Rejects null and appends one payload, which becomes its own field 10 on the wire.
             */
            public BodyBuilder addMsgs(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMsgsIsMutable();
                msgs_.add(value);

                return this;
            }

            private PackageTrace packageTrace_ = PackageTrace.getDefaultInstance();
            /**
             * Builder-side presence of the trace, read by isInitialized.
             */
            public boolean hasPackageTrace() {
                return ((builderBits & 0x00000010) == 0x00000010);
            }
            /**
             * Returns the default instance when no trace was merged.
             */
            public PackageTrace getPackageTrace() {
                return packageTrace_;
            }
            /**
             * Same merge rule as from: combine with an existing non-default trace, otherwise adopt
             * value. Example: a trace with uuid 1 merged with one carrying only msgid 9 keeps
             * both.
             */
            public BodyBuilder mergePackageTrace(PackageTrace value) {
                if (((builderBits & 0x00000010) == 0x00000010) &&
                        packageTrace_ != PackageTrace.getDefaultInstance()) {
                    packageTrace_ =
                            PackageTrace.newBuilder(packageTrace_).mergeFrom(value).buildPartial();
                } else {
                    packageTrace_ = value;
                }

                builderBits |= 0x00000010;
                return this;
            }
        }

        static {
            // The nested defaults are read through Uri and PackageTrace, so those classes finish
            // their own initialization first.
            defaultInstance = new Body(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Shared read-side type of Empty and its builder.
     */
    public interface EmptyOrBuilder extends MessageLiteOrBuilder {
    }
    /**
     * Message with no fields: any input parses to the same contentless state because every tag is
     * skipped, and it serialises to zero bytes.
     */
    public static final class Empty extends
            GeneratedMessageLite implements EmptyOrBuilder {

        /**
         * Parser behind the static overloads; all input that reads cleanly is accepted.
         */
        public static Parser<Empty> PARSER = new AbstractParser<Empty>() {

            public Empty parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Empty(input, extensionRegistry);
            }
        };

        private Empty(GeneratedMessageLite.Builder builder) {
            super(builder);
        }
        private Empty(boolean noInit) {}

        private static final Empty defaultInstance;
        public static Empty getDefaultInstance() {
            return defaultInstance;
        }

        public Empty getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads until the end or an end-group tag, discarding every field.
         */
        private Empty(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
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
                            break;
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

        @java.lang.Override
        public Parser<Empty> getParserForType() {
            return PARSER;
        }

        /**
         * Nothing to reset; the class has no fields.
         */
        private void initFields() {
        }
        private byte memoizedIsInitialized = -1;
        /**
         * No fields, so the first call stores 1 and every call returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes nothing; the size call only memoises 0.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
        }

        private int memoizedSerializedSize = -1;
        /**
         * Always 0, cached on first use.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialisation goes through the superclass.
         */
        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parse overloads delegating to PARSER; unknown content is dropped.
         */
        public static Empty parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static Empty parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static Empty parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static Empty parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static Empty parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static Empty parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads a length prefix and skips that many bytes; null at the end of the stream.
         */
        public static Empty parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static Empty parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static Empty parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static Empty parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Builder with nothing to set.
         */
        public static EmptyBuilder newBuilder() { return EmptyBuilder.create(); }
        public EmptyBuilder newBuilderForType() { return newBuilder(); }
        public static EmptyBuilder newBuilder(Empty prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public EmptyBuilder toBuilder() { return newBuilder(this); }

        /**
         * Builder without state; build always succeeds.
         */
        public static final class EmptyBuilder extends
                GeneratedMessageLite.Builder<Empty, EmptyBuilder>
                implements EmptyOrBuilder {

            @Override
            public EmptyBuilder clone() {
                return copy();
            }

            @Override
            public Empty getDefaultInstanceForType() {
                return getDefaultMessage();
            }

            public Empty build() {
                return buildChecked();
            }

            private EmptyBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }
            private static EmptyBuilder create() {
                return new EmptyBuilder();
            }

            public EmptyBuilder copy() {
                return create().mergeFrom(buildPartial());
            }

            public Empty getDefaultMessage() {
                return Empty.getDefaultInstance();
            }

            public Empty buildChecked() {
                Empty result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Creates a new Empty each time, distinct from the default instance.
             */
            public Empty buildPartial() {
                Empty result = new Empty(this);
                return result;
            }

            /**
             * Nothing to copy, whether or not other is the default instance.
             */
            public EmptyBuilder mergeFrom(Empty other) {
                if (other == Empty.getDefaultInstance()) return this;
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Consumes the message from the stream; merging adds nothing.
             */
            public EmptyBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Empty parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Empty) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        static {
            // Default instance; initFields has nothing to set.
            defaultInstance = new Empty(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Shared read-side type of NoReturn and its builder.
     */
    public interface NoReturnOrBuilder extends MessageLiteOrBuilder {
    }
    /**
     * Same behaviour as Empty, no fields, tags skipped on parse and zero bytes on write, but a
     * separate type, so the two are not interchangeable where a specific message class is
     * expected.
     */
    public static final class NoReturn extends
            GeneratedMessageLite implements NoReturnOrBuilder {

        /**
         * Parser behind the static overloads; any cleanly read input is accepted.
         */
        public static Parser<NoReturn> PARSER = new AbstractParser<NoReturn>() {

            public NoReturn parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new NoReturn(input, extensionRegistry);
            }
        };

        private NoReturn(GeneratedMessageLite.Builder builder) {
            super(builder);
        }
        private NoReturn(boolean noInit) {}

        private static final NoReturn defaultInstance;
        public static NoReturn getDefaultInstance() {
            return defaultInstance;
        }

        public NoReturn getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Skips every tag until the end or an end-group tag.
         */
        private NoReturn(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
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
                            break;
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

        @java.lang.Override
        public Parser<NoReturn> getParserForType() {
            return PARSER;
        }

        private void initFields() {
        }
        private byte memoizedIsInitialized = -1;
        /**
         * Always true; there are no fields to require.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes nothing; the size is memoised as 0.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
        }

        private int memoizedSerializedSize = -1;
        /**
         * Always 0, cached on first use.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialisation goes through the superclass.
         */
        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parse overloads delegating to PARSER; contents are discarded.
         */
        public static NoReturn parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static NoReturn parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static NoReturn parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static NoReturn parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static NoReturn parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static NoReturn parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads and skips one length-prefixed message; null at the end of the stream.
         */
        public static NoReturn parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static NoReturn parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static NoReturn parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static NoReturn parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Builder with nothing to set.
         */
        public static NoReturnBuilder newBuilder() { return NoReturnBuilder.create(); }
        public NoReturnBuilder newBuilderForType() { return newBuilder(); }
        public static NoReturnBuilder newBuilder(NoReturn prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public NoReturnBuilder toBuilder() { return newBuilder(this); }

        /**
         * Builder without state; build always succeeds.
         */
        public static final class NoReturnBuilder extends
                GeneratedMessageLite.Builder<NoReturn, NoReturnBuilder>
                implements NoReturnOrBuilder {

            @Override
            public NoReturnBuilder clone() {
                return copy();
            }

            @Override
            public NoReturn getDefaultInstanceForType() {
                return getDefaultMessage();
            }

            public NoReturn build() {
                return buildChecked();
            }

            private NoReturnBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }
            private static NoReturnBuilder create() {
                return new NoReturnBuilder();
            }

            public NoReturnBuilder copy() {
                return create().mergeFrom(buildPartial());
            }

            public NoReturn getDefaultMessage() {
                return NoReturn.getDefaultInstance();
            }

            public NoReturn buildChecked() {
                NoReturn result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Creates a new NoReturn each time, distinct from the default instance.
             */
            public NoReturn buildPartial() {
                NoReturn result = new NoReturn(this);
                return result;
            }

            /**
             * Nothing to copy, whether or not other is the default instance.
             */
            public NoReturnBuilder mergeFrom(NoReturn other) {
                if (other == NoReturn.getDefaultInstance()) return this;
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Consumes one message from the stream; the merge adds nothing.
             */
            public NoReturnBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                NoReturn parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (NoReturn) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        static {
            // Default instance; initFields has nothing to set.
            defaultInstance = new NoReturn(true);
            defaultInstance.initFields();
        }
    }


}
