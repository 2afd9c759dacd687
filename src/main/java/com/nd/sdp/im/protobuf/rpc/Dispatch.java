/*
 * Defines the request, response and notify messages of a conversation dispatch protocol as
 * protobuf lite classes that read and write the standard wire format through explicit tag
 * switches. Each message is immutable once built: a private stream constructor fills it from a
 * CodedInputStream, has-bits in bitField0_ record which optional fields were present, and
 * getSerializedSize caches its total so writeTo can emit each set field in field-number order. A
 * nested Builder holds mutable copies of the same fields; buildPartial copies them into a new
 * message and freezes repeated lists, while mergeFrom overwrites set scalars and appends lists. No
 * field is required, so build never rejects a message.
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
 * Conversation messages of the dispatch service (methods 28720..28736; notifies -28720, -28721, -28722).
 * Lite messages in the form protoc 2.6.1 gives them (optimize_for = LITE_RUNTIME); the fields are
 * listed at each class as "name = number". The IM stand-in server in stubs/ uses the same classes.
 */
public final class Dispatch {
    /**
     * Private and never called, so the outer class only groups the nested message types.
     */
    private Dispatch() {
    }

    /** SendConvMsgRequest { content = 1, qos_flag = 2, msg_seq = 3, receipt_all = 4, repeated receipt_list = 5, resend_flag = 6 } */
    public static final class SendConvMsgRequest extends GeneratedMessageLite {
        /**
         * Shared empty message: every field at its default and no has-bit set. getDefaultInstance,
         * getDefaultInstanceForType and the identity shortcut in Builder.mergeFrom all use this
         * one object.
         */
        private static final SendConvMsgRequest defaultInstance = new SendConvMsgRequest();
        /**
         * Builds through the private stream constructor. PARSER.parseFrom rejects input that is
         * cut off inside a field, and also input whose reading stopped on an end-group tag instead
         * of tag 0.
         */
        public static final Parser<SendConvMsgRequest> PARSER = new AbstractParser<SendConvMsgRequest>() {
            @Override
            public SendConvMsgRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SendConvMsgRequest(input, extensionRegistry);
            }
        };
        /**
         * Presence bits: 0x1 content, 0x2 qos_flag, 0x4 msg_seq, 0x8 receipt_all, 0x20
         * resend_flag. Bit 0x10 is never set in this class, because receipt_list, the fifth field,
         * is repeated and keeps no presence bit.
         */
        private int bitField0_;
        /**
         * Starts as ByteString.EMPTY, and readBytes and setContent only store non-null values, so
         * getContent never returns null even when hasContent is false.
         */
        private ByteString content_ = ByteString.EMPTY;
        private int qosFlag_ = 0;
        private long msgSeq_ = 0L;
        private boolean receiptAll_ = false;
        /**
         * Starts as the shared immutable empty list; the stream constructor and buildPartial each
         * replace it with their own unmodifiable list.
         */
        private List<Persistence.ReceiptInfo> receiptList_ = Collections.emptyList();
        private int resendFlag_ = 0;
        /**
         * -1 means the size has not been computed yet; getSerializedSize stores the total here on
         * first use, and no code after buildPartial reassigns the fields it sums.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Used only to create defaultInstance.
         */
        private SendConvMsgRequest() {
        }

        /**
         * Leaves every field at its initializer; buildPartial assigns them right after this runs.
         */
        private SendConvMsgRequest(Builder builder) {
            super(builder);
        }

        /**
         * Reads tags until the end of the input or an end-group tag, setting each field and its
         * has-bit; receipt entries collect in a local list that becomes receipt_list in the
         * finally block.
         */
        private SendConvMsgRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Collected locally so the field can be frozen exactly once, in finally, even when
            // parsing fails partway through.
            List<Persistence.ReceiptInfo> receiptListRead = new ArrayList<Persistence.ReceiptInfo>();
            try {
                boolean done = false;
                while (!done) {
                    // A tag is (field number << 3) | wire type; readTag returns 0 at the end of
                    // the input.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 marks the end of the input and ends the loop.
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10.
                        case 10:
                            bitField0_ |= 0x1;
                            content_ = input.readBytes();
                            break;
                        // Tag 16 is field 2 as a varint, (2 << 3) | 0; a field repeated on the
                        // wire keeps its last value.
                        case 16:
                            bitField0_ |= 0x2;
                            qosFlag_ = input.readInt32();
                            break;
                        // Tag 24 = (3 << 3) | 0, a varint read as a 64-bit value.
                        case 24:
                            bitField0_ |= 0x4;
                            msgSeq_ = input.readInt64();
                            break;
                        // Tag 32 = (4 << 3) | 0; readBool turns any nonzero varint into true.
                        case 32:
                            bitField0_ |= 0x8;
                            receiptAll_ = input.readBool();
                            break;
                        // Tag 42 = (5 << 3) | 2; each occurrence adds one ReceiptInfo, so the list
                        // keeps wire order and any duplicates, and no has-bit is touched.
                        case 42:
                            receiptListRead.add(input.readMessage(Persistence.ReceiptInfo.PARSER, extensionRegistry));
                            break;
                        // Tag 48 = (6 << 3) | 0, recorded under bit 0x20.
                        case 48:
                            bitField0_ |= 0x20;
                            resendFlag_ = input.readInt32();
                            break;
                        // Unknown fields are read past and dropped, so re-serializing this message
                        // does not carry them; skipField returns false only for an end-group tag,
                        // which ends this message.
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so Builder.mergeFrom can keep what was read
                // before it rethrows.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other read failures are rewrapped as InvalidProtocolBufferException, so callers
                // handle one exception type, with the partial message attached the same way.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so even an unfinished message exposes a
                // read-only receipt list.
                receiptList_ = Collections.unmodifiableList(receiptListRead);
                makeExtensionsImmutable();
            }
        }

        public static SendConvMsgRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public SendConvMsgRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<SendConvMsgRequest> getParserForType() {
            return PARSER;
        }

        /**
         * True only if field 1 appeared on the wire or was set on the builder; getContent alone
         * cannot tell an absent field from an empty one.
         */
        public boolean hasContent() {
            return (bitField0_ & 0x1) != 0;
        }

        public ByteString getContent() {
            return content_;
        }

        public boolean hasQosFlag() {
            return (bitField0_ & 0x2) != 0;
        }

        public int getQosFlag() {
            return qosFlag_;
        }

        public boolean hasMsgSeq() {
            return (bitField0_ & 0x4) != 0;
        }

        public long getMsgSeq() {
            return msgSeq_;
        }

        public boolean hasReceiptAll() {
            return (bitField0_ & 0x8) != 0;
        }

        public boolean getReceiptAll() {
            return receiptAll_;
        }

        /**
         * Returns the frozen list itself; callers can read it, but add or remove throws
         * UnsupportedOperationException.
         */
        public List<Persistence.ReceiptInfo> getReceiptListList() {
            return receiptList_;
        }

        public int getReceiptListCount() {
            return receiptList_.size();
        }

        /**
         * index must lie in 0..getReceiptListCount()-1, or the list throws
         * IndexOutOfBoundsException.
         */
        public Persistence.ReceiptInfo getReceiptList(int index) {
            return receiptList_.get(index);
        }

        public boolean hasResendFlag() {
            return (bitField0_ & 0x20) != 0;
        }

        public int getResendFlag() {
            return resendFlag_;
        }

        /**
         * Always true: no field is required, so any parsed or built message counts as complete and
         * build never fails for missing fields.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // The result is dropped; the call fills this message's size cache and, through
            // computeMessageSize, each receipt's, which writeMessage then reuses for the length
            // prefixes.
            getSerializedSize();
            // Fields are written in field-number order and only when their has-bit is set, so
            // qos_flag explicitly set to 0 is still written while an unset one is not.
            if ((bitField0_ & 0x1) != 0) {
                output.writeBytes(1, content_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt32(2, qosFlag_);
            }
            if ((bitField0_ & 0x4) != 0) {
                output.writeInt64(3, msgSeq_);
            }
            if ((bitField0_ & 0x8) != 0) {
                output.writeBool(4, receiptAll_);
            }
            // Each receipt becomes its own tag-42 record, in list order; an empty list writes
            // nothing.
            for (Persistence.ReceiptInfo value : receiptList_) {
                output.writeMessage(5, value);
            }
            if ((bitField0_ & 0x20) != 0) {
                output.writeInt32(6, resendFlag_);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached total when present; the first call computes it and stores it
            // below.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x1) != 0) {
                // computeBytesSize counts tag, length varint and data: a 200-byte content gives 1
                // + 2 + 200 = 203 bytes.
                size += CodedOutputStream.computeBytesSize(1, content_);
            }
            if ((bitField0_ & 0x2) != 0) {
                // A negative int32 is sign-extended to a 10-byte varint, so qos_flag -1 costs 1 +
                // 10 = 11 bytes, while 5 costs 2.
                size += CodedOutputStream.computeInt32Size(2, qosFlag_);
            }
            if ((bitField0_ & 0x4) != 0) {
                // Varints carry 7 bits per byte: msg_seq 300 needs 2 bytes, so the field costs 3
                // with its tag.
                size += CodedOutputStream.computeInt64Size(3, msgSeq_);
            }
            if ((bitField0_ & 0x8) != 0) {
                // A bool always costs 2 bytes: one tag byte and one value byte.
                size += CodedOutputStream.computeBoolSize(4, receiptAll_);
            }
            for (Persistence.ReceiptInfo value : receiptList_) {
                // Each receipt adds a tag byte, its length varint and its own serialized size.
                size += CodedOutputStream.computeMessageSize(5, value);
            }
            if ((bitField0_ & 0x20) != 0) {
                // Same rule as qos_flag: 0 to 127 cost 2 bytes, negatives cost 11.
                size += CodedOutputStream.computeInt32Size(6, resendFlag_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Throws InvalidProtocolBufferException for malformed or truncated data; unknown fields
         * are skipped, not rejected.
         */
        public static SendConvMsgRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Same rules as the ByteString overload; an empty array parses to a message with nothing
         * set.
         */
        public static SendConvMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Starts a builder holding the prototype's set fields and a copy of its receipts; a
         * default prototype yields an empty builder.
         */
        public static Builder newBuilder(SendConvMsgRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The new builder gets its own receipt list, so edits to it never reach this message.
            return newBuilder(this);
        }

        /**
         * Mutable mirror of the message fields with its own has-bits; receipt_list is a plain
         * ArrayList here and is copied on every build.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SendConvMsgRequest, Builder> {
            private int bitField0_;
            private ByteString content_ = ByteString.EMPTY;
            private int qosFlag_ = 0;
            private long msgSeq_ = 0L;
            private boolean receiptAll_ = false;
            /**
             * A fresh ArrayList per builder, unlike the message's shared empty list, since this
             * one grows in place.
             */
            private List<Persistence.ReceiptInfo> receiptList_ = new ArrayList<Persistence.ReceiptInfo>();
            private int resendFlag_ = 0;

            private Builder() {
            }

            @Override
            public Builder clear() {
                // Resets every field and has-bit; receipt_list gets a new list rather than being
                // emptied, so a view taken earlier from getReceiptListList keeps its old contents.
                super.clear();
                bitField0_ = 0;
                content_ = ByteString.EMPTY;
                qosFlag_ = 0;
                msgSeq_ = 0L;
                receiptAll_ = false;
                receiptList_ = new ArrayList<Persistence.ReceiptInfo>();
                resendFlag_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                // Copies through a built snapshot: the clone gets its own receipt list, while the
                // receipt objects themselves are shared.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public SendConvMsgRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public SendConvMsgRequest build() {
                // Nothing to check beyond buildPartial, since isInitialized is always true.
                return buildPartial();
            }

            @Override
            public SendConvMsgRequest buildPartial() {
                // The Builder constructor only runs the base constructor; the fields are copied
                // one by one below.
                SendConvMsgRequest result = new SendConvMsgRequest(this);
                result.content_ = content_;
                result.qosFlag_ = qosFlag_;
                result.msgSeq_ = msgSeq_;
                result.receiptAll_ = receiptAll_;
                // Copied and then frozen, so later adds on this builder never show up in the built
                // message.
                result.receiptList_ = Collections.unmodifiableList(new ArrayList<Persistence.ReceiptInfo>(receiptList_));
                result.resendFlag_ = resendFlag_;
                // Has-bits are copied as they are, so the message reports the same presence the
                // builder had.
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(SendConvMsgRequest other) {
                // Identity check against the shared default, which has nothing set, so merging it
                // would change nothing.
                if (other == defaultInstance) {
                    return this;
                }
                // Scalars are taken from other only where other's has-bit is set, so an unset
                // field there never overwrites a value here.
                if (other.hasContent()) {
                    setContent(other.getContent());
                }
                if (other.hasQosFlag()) {
                    setQosFlag(other.getQosFlag());
                }
                if (other.hasMsgSeq()) {
                    setMsgSeq(other.getMsgSeq());
                }
                if (other.hasReceiptAll()) {
                    setReceiptAll(other.getReceiptAll());
                }
                // Receipts are appended, not replaced: merging a message with 3 receipts into a
                // builder holding 2 leaves 5.
                receiptList_.addAll(other.receiptList_);
                if (other.hasResendFlag()) {
                    setResendFlag(other.getResendFlag());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // If parsing fails, the partial message from the exception is still merged in
                // finally, so this builder keeps every field read before the error.
                SendConvMsgRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The cast matches because this class's parser attaches its own unfinished
                    // instance.
                    parsed = (SendConvMsgRequest) e.getUnfinishedMessage();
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

            public boolean hasContent() {
                return (bitField0_ & 0x1) != 0;
            }

            public ByteString getContent() {
                return content_;
            }

            /**
             * Throws NullPointerException for null; an empty ByteString is accepted and still sets
             * the has-bit, so field 1 is written as two bytes, tag 10 and length 0.
             */
            public Builder setContent(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x1;
                content_ = value;
                return this;
            }

            public boolean hasQosFlag() {
                return (bitField0_ & 0x2) != 0;
            }

            public int getQosFlag() {
                return qosFlag_;
            }

            /**
             * Any int is accepted, and 0 still marks the field present.
             */
            public Builder setQosFlag(int value) {
                bitField0_ |= 0x2;
                qosFlag_ = value;
                return this;
            }

            public boolean hasMsgSeq() {
                return (bitField0_ & 0x4) != 0;
            }

            public long getMsgSeq() {
                return msgSeq_;
            }

            /**
             * Marks msg_seq present, so build writes it even for 0.
             */
            public Builder setMsgSeq(long value) {
                bitField0_ |= 0x4;
                msgSeq_ = value;
                return this;
            }

            public boolean hasReceiptAll() {
                return (bitField0_ & 0x8) != 0;
            }

            public boolean getReceiptAll() {
                return receiptAll_;
            }

            /**
             * Setting false still marks the field present, so it is written as tag 32 and a zero
             * byte.
             */
            public Builder setReceiptAll(boolean value) {
                bitField0_ |= 0x8;
                receiptAll_ = value;
                return this;
            }

            /**
             * A read-only view of the live list: later addReceiptList calls show through it, while
             * clear swaps in a new list and leaves this view on the old one.
             */
            public List<Persistence.ReceiptInfo> getReceiptListList() {
                return Collections.unmodifiableList(receiptList_);
            }

            /**
             * Appends at the end; duplicates are kept and written as separate records.
             */
            public Builder addReceiptList(Persistence.ReceiptInfo value) {
                receiptList_.add(value);
                return this;
            }

            /**
             * Calls build on the nested builder now, so later changes to builderForValue do not
             * reach this list.
             */
            public Builder addReceiptList(Persistence.ReceiptInfo.Builder builderForValue) {
                receiptList_.add(builderForValue.build());
                return this;
            }

            /**
             * Adds each value in iteration order; if iterating throws partway, the values added
             * before it stay.
             */
            public Builder addAllReceiptList(Iterable<? extends Persistence.ReceiptInfo> values) {
                for (Persistence.ReceiptInfo value : values) {
                    receiptList_.add(value);
                }
                return this;
            }

            public boolean hasResendFlag() {
                return (bitField0_ & 0x20) != 0;
            }

            public int getResendFlag() {
                return resendFlag_;
            }

            /**
             * Sets bit 0x20, the same bit the message uses for field 6.
             */
            public Builder setResendFlag(int value) {
                bitField0_ |= 0x20;
                resendFlag_ = value;
                return this;
            }

        }
    }

    /** SendConvMsgResponse { msg_id = 1, msg_time = 2 } */
    public static final class SendConvMsgResponse extends GeneratedMessageLite {
        /**
         * Default response: msg_id and msg_time both 0 with no has-bit, so hasMsgId tells a real 0
         * from an absent one.
         */
        private static final SendConvMsgResponse defaultInstance = new SendConvMsgResponse();
        /**
         * Same parser shape as in SendConvMsgRequest, bound to this class's stream constructor.
         */
        public static final Parser<SendConvMsgResponse> PARSER = new AbstractParser<SendConvMsgResponse>() {
            @Override
            public SendConvMsgResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SendConvMsgResponse(input, extensionRegistry);
            }
        };
        /**
         * Bit 0x1 marks msg_id, bit 0x2 msg_time.
         */
        private int bitField0_;
        private long msgId_ = 0L;
        private long msgTime_ = 0L;
        /**
         * Starts at -1 and is filled on the first getSerializedSize call.
         */
        private int memoizedSerializedSize = -1;

        private SendConvMsgResponse() {
        }

        private SendConvMsgResponse(Builder builder) {
            super(builder);
        }

        /**
         * Reads two int64 fields; a field repeated on the wire keeps its last value, and any other
         * tag is skipped.
         */
        private SendConvMsgResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = (1 << 3) | 0, field 1 as a varint.
                        case 8:
                            bitField0_ |= 0x1;
                            msgId_ = input.readInt64();
                            break;
                        // Tag 16 = (2 << 3) | 0, field 2 as a varint.
                        case 16:
                            bitField0_ |= 0x2;
                            msgTime_ = input.readInt64();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Keeps the fields read so far on the exception, for Builder.mergeFrom.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // No repeated field to freeze here, so finally only runs the base-class hook.
                makeExtensionsImmutable();
            }
        }

        public static SendConvMsgResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public SendConvMsgResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<SendConvMsgResponse> getParserForType() {
            return PARSER;
        }

        public boolean hasMsgId() {
            return (bitField0_ & 0x1) != 0;
        }

        /**
         * Returns 0 when absent; check hasMsgId first to tell the two apart.
         */
        public long getMsgId() {
            return msgId_;
        }

        public boolean hasMsgTime() {
            return (bitField0_ & 0x2) != 0;
        }

        /**
         * Returns 0 when absent; hasMsgTime tells the cases apart.
         */
        public long getMsgTime() {
            return msgTime_;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so always true.
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // No nested messages here, so this call only fills the size cache before writing.
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                // An unset field is left out entirely, so a response with neither field set
                // encodes as zero bytes.
                output.writeInt64(1, msgId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt64(2, msgTime_);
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
                // msg_id 1 costs 2 bytes, tag plus one varint byte; a negative id costs 11.
                size += CodedOutputStream.computeInt64Size(1, msgId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                // A value of 1 << 40 has 41 significant bits and needs 6 varint bytes, so 7 with
                // the tag.
                size += CodedOutputStream.computeInt64Size(2, msgTime_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static SendConvMsgResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SendConvMsgResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Input with neither tag parses to a response that equals the default in content but
            // is a separate object.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(SendConvMsgResponse prototype) {
            // Copies only the fields set on the prototype.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The returned builder holds copies of the two values, so changing it leaves this
            // response as it is.
            return newBuilder(this);
        }

        /**
         * Holds the two int64 values with bits 0x1 and 0x2, matching the message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SendConvMsgResponse, Builder> {
            private int bitField0_;
            private long msgId_ = 0L;
            private long msgTime_ = 0L;

            private Builder() {
            }

            @Override
            public Builder clear() {
                // Clears the base state before this class's own fields and bits.
                super.clear();
                bitField0_ = 0;
                msgId_ = 0L;
                msgTime_ = 0L;
                return this;
            }

            @Override
            public Builder clone() {
                // With only primitive fields, the clone shares nothing with this builder.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public SendConvMsgResponse getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public SendConvMsgResponse build() {
                // Same as buildPartial, since no field is required.
                return buildPartial();
            }

            @Override
            public SendConvMsgResponse buildPartial() {
                // Copies both values and the has-bits; the new message's size cache starts at -1.
                SendConvMsgResponse result = new SendConvMsgResponse(this);
                result.msgId_ = msgId_;
                result.msgTime_ = msgTime_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(SendConvMsgResponse other) {
                // The shared default has nothing set, so it is returned from at once.
                if (other == defaultInstance) {
                    return this;
                }
                // An unset msg_id in other leaves this builder's value and bit untouched.
                if (other.hasMsgId()) {
                    setMsgId(other.getMsgId());
                }
                if (other.hasMsgTime()) {
                    setMsgTime(other.getMsgTime());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // On a parse error, the fields read so far are merged before the exception
                // propagates.
                SendConvMsgResponse parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (SendConvMsgResponse) e.getUnfinishedMessage();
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

            public boolean hasMsgId() {
                return (bitField0_ & 0x1) != 0;
            }

            public long getMsgId() {
                return msgId_;
            }

            /**
             * Marks msg_id present even for 0, so 0 is written as tag 8 and one zero byte.
             */
            public Builder setMsgId(long value) {
                bitField0_ |= 0x1;
                msgId_ = value;
                return this;
            }

            public boolean hasMsgTime() {
                return (bitField0_ & 0x2) != 0;
            }

            public long getMsgTime() {
                return msgTime_;
            }

            /**
             * Sets msg_time and bit 0x2 independently of msg_id.
             */
            public Builder setMsgTime(long value) {
                bitField0_ |= 0x2;
                msgTime_ = value;
                return this;
            }

        }
    }

    /** MarkreadConvMsgRequest { msg_id = 1 } */
    public static final class MarkreadConvMsgRequest extends GeneratedMessageLite {
        /**
         * Default has no msg_id set and serializes to zero bytes.
         */
        private static final MarkreadConvMsgRequest defaultInstance = new MarkreadConvMsgRequest();
        public static final Parser<MarkreadConvMsgRequest> PARSER = new AbstractParser<MarkreadConvMsgRequest>() {
            @Override
            public MarkreadConvMsgRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MarkreadConvMsgRequest(input, extensionRegistry);
            }
        };
        /**
         * Only bit 0x1 is used, for msg_id.
         */
        private int bitField0_;
        private long msgId_ = 0L;
        private int memoizedSerializedSize = -1;

        private MarkreadConvMsgRequest() {
        }

        private MarkreadConvMsgRequest(Builder builder) {
            super(builder);
        }

        /**
         * A single optional int64; each tag-8 occurrence overwrites msg_id, so for input carrying
         * ids 5 then 9 the message keeps 9.
         */
        private MarkreadConvMsgRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = (1 << 3) | 0.
                        case 8:
                            bitField0_ |= 0x1;
                            msgId_ = input.readInt64();
                            break;
                        // Any other field, even with a known wire type, is skipped and lost.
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

        public static MarkreadConvMsgRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public MarkreadConvMsgRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<MarkreadConvMsgRequest> getParserForType() {
            return PARSER;
        }

        /**
         * False for the default instance and for input without tag 8.
         */
        public boolean hasMsgId() {
            return (bitField0_ & 0x1) != 0;
        }

        public long getMsgId() {
            return msgId_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the cache; the only field is a plain varint.
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, msgId_);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size if any; for msg_id 127 the total is 2 bytes, for 128 it is
            // 3, since each varint byte holds 7 bits.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputStream.computeInt64Size(1, msgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MarkreadConvMsgRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Empty input parses to a message with hasMsgId false.
         */
        public static MarkreadConvMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(MarkreadConvMsgRequest prototype) {
            // newBuilder(getDefaultInstance()) returns at once through the default check in
            // mergeFrom.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder starts with this message's msg_id and has-bit.
            return newBuilder(this);
        }

        /**
         * One int64 and its has-bit.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<MarkreadConvMsgRequest, Builder> {
            private int bitField0_;
            private long msgId_ = 0L;

            private Builder() {
            }

            @Override
            public Builder clear() {
                // Drops msg_id and its has-bit together.
                super.clear();
                bitField0_ = 0;
                msgId_ = 0L;
                return this;
            }

            @Override
            public Builder clone() {
                // A snapshot copy of the single value and its bit.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public MarkreadConvMsgRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public MarkreadConvMsgRequest build() {
                // Never fails, since nothing is required.
                return buildPartial();
            }

            @Override
            public MarkreadConvMsgRequest buildPartial() {
                // The size cache of the result starts empty and is filled on its first use.
                MarkreadConvMsgRequest result = new MarkreadConvMsgRequest(this);
                result.msgId_ = msgId_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(MarkreadConvMsgRequest other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Takes msg_id only if other set it.
                if (other.hasMsgId()) {
                    setMsgId(other.getMsgId());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Keeps a partly read msg_id if the stream fails after it.
                MarkreadConvMsgRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (MarkreadConvMsgRequest) e.getUnfinishedMessage();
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

            public boolean hasMsgId() {
                return (bitField0_ & 0x1) != 0;
            }

            public long getMsgId() {
                return msgId_;
            }

            /**
             * Sets msg_id and bit 0x1; presence is removed only by clear(), which resets the whole
             * builder.
             */
            public Builder setMsgId(long value) {
                bitField0_ |= 0x1;
                msgId_ = value;
                return this;
            }

        }
    }

    /** RecallMsgRequest { msg_time = 1 } */
    public static final class RecallMsgRequest extends GeneratedMessageLite {
        /**
         * Default has msg_time 0 with hasMsgTime false.
         */
        private static final RecallMsgRequest defaultInstance = new RecallMsgRequest();
        public static final Parser<RecallMsgRequest> PARSER = new AbstractParser<RecallMsgRequest>() {
            @Override
            public RecallMsgRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new RecallMsgRequest(input, extensionRegistry);
            }
        };
        /**
         * Bit 0x1 marks msg_time.
         */
        private int bitField0_;
        private long msgTime_ = 0L;
        private int memoizedSerializedSize = -1;

        private RecallMsgRequest() {
        }

        private RecallMsgRequest(Builder builder) {
            super(builder);
        }

        /**
         * Reads one int64 under field 1; in this message field 1 is msg_time, so tag 8 carries a
         * time, unlike MarkreadConvMsgRequest where it is msg_id.
         */
        private RecallMsgRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = (1 << 3) | 0; a later occurrence replaces an earlier one.
                        case 8:
                            bitField0_ |= 0x1;
                            msgTime_ = input.readInt64();
                            break;
                        // Anything else is skipped without being kept.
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

        public static RecallMsgRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public RecallMsgRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<RecallMsgRequest> getParserForType() {
            return PARSER;
        }

        /**
         * Reports whether field 1 arrived or was set.
         */
        public boolean hasMsgTime() {
            return (bitField0_ & 0x1) != 0;
        }

        /**
         * Returns 0 when absent.
         */
        public long getMsgTime() {
            return msgTime_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the cache; nothing nested.
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, msgTime_);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached total after the first call.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x1) != 0) {
                // Negative times are sign-extended, so any msg_time below 0 costs the full 11
                // bytes.
                size += CodedOutputStream.computeInt64Size(1, msgTime_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Throws InvalidProtocolBufferException for malformed data.
         */
        public static RecallMsgRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RecallMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(RecallMsgRequest prototype) {
            // Copies msg_time only when the prototype has it set.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder gets its own copy of msg_time.
            return newBuilder(this);
        }

        /**
         * Builder for the single msg_time field.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<RecallMsgRequest, Builder> {
            private int bitField0_;
            private long msgTime_ = 0L;

            private Builder() {
            }

            @Override
            public Builder clear() {
                // Resets the value and has-bit.
                super.clear();
                bitField0_ = 0;
                msgTime_ = 0L;
                return this;
            }

            @Override
            public Builder clone() {
                // A copy through buildPartial; the two builders then change independently.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public RecallMsgRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public RecallMsgRequest build() {
                // Same as buildPartial, since nothing is required.
                return buildPartial();
            }

            @Override
            public RecallMsgRequest buildPartial() {
                RecallMsgRequest result = new RecallMsgRequest(this);
                // Copies the value and its presence bit.
                result.msgTime_ = msgTime_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(RecallMsgRequest other) {
                if (other == defaultInstance) {
                    return this;
                }
                // An absent msg_time in other leaves this builder unchanged.
                if (other.hasMsgTime()) {
                    setMsgTime(other.getMsgTime());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A parse failure still merges whatever was read first.
                RecallMsgRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (RecallMsgRequest) e.getUnfinishedMessage();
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

            public boolean hasMsgTime() {
                return (bitField0_ & 0x1) != 0;
            }

            public long getMsgTime() {
                return msgTime_;
            }

            /**
             * Marks the field present; without this call the built message carries nothing and
             * encodes as zero bytes.
             */
            public Builder setMsgTime(long value) {
                bitField0_ |= 0x1;
                msgTime_ = value;
                return this;
            }

        }
    }

    /** BurnAfterReadRequest { msg_id = 1, msg_time = 2 } */
    public static final class BurnAfterReadRequest extends GeneratedMessageLite {
        /**
         * Default has msg_id and msg_time at 0 and neither bit set.
         */
        private static final BurnAfterReadRequest defaultInstance = new BurnAfterReadRequest();
        public static final Parser<BurnAfterReadRequest> PARSER = new AbstractParser<BurnAfterReadRequest>() {
            @Override
            public BurnAfterReadRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new BurnAfterReadRequest(input, extensionRegistry);
            }
        };
        /**
         * 0x1 msg_id, 0x2 msg_time; each can be present without the other.
         */
        private int bitField0_;
        private long msgId_ = 0L;
        private long msgTime_ = 0L;
        private int memoizedSerializedSize = -1;

        private BurnAfterReadRequest() {
        }

        private BurnAfterReadRequest(Builder builder) {
            super(builder);
        }

        /**
         * Reads field 1 and field 2 as int64 values; their order on the wire does not matter,
         * since each tag has its own case.
         */
        private BurnAfterReadRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = (1 << 3) | 0 carries msg_id.
                        case 8:
                            bitField0_ |= 0x1;
                            msgId_ = input.readInt64();
                            break;
                        // Tag 16 = (2 << 3) | 0 carries msg_time.
                        case 16:
                            bitField0_ |= 0x2;
                            msgTime_ = input.readInt64();
                            break;
                        // Unknown tags are skipped and not kept.
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The exception carries the partial message for Builder.mergeFrom.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static BurnAfterReadRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public BurnAfterReadRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<BurnAfterReadRequest> getParserForType() {
            return PARSER;
        }

        /**
         * Presence of msg_id alone; msg_time has its own bit.
         */
        public boolean hasMsgId() {
            return (bitField0_ & 0x1) != 0;
        }

        public long getMsgId() {
            return msgId_;
        }

        public boolean hasMsgTime() {
            return (bitField0_ & 0x2) != 0;
        }

        /**
         * Returns 0 when absent; check hasMsgTime.
         */
        public long getMsgTime() {
            return msgTime_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the cache before writing the two varints.
            getSerializedSize();
            // msg_id comes before msg_time, in field-number order.
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, msgId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt64(2, msgTime_);
            }
        }

        @Override
        public int getSerializedSize() {
            // For msg_id 10 and msg_time 1000 the total is 2 + 3 = 5 bytes.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputStream.computeInt64Size(1, msgId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                // 1000 needs two varint bytes, so this field costs 3 in that example.
                size += CodedOutputStream.computeInt64Size(2, msgTime_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static BurnAfterReadRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BurnAfterReadRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a message with neither field set.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(BurnAfterReadRequest prototype) {
            // Copies whichever of the two fields the prototype has set.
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

        /**
         * Holds both int64 values and their presence bits.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<BurnAfterReadRequest, Builder> {
            private int bitField0_;
            private long msgId_ = 0L;
            private long msgTime_ = 0L;

            private Builder() {
            }

            @Override
            public Builder clear() {
                // Resets both values and both bits.
                super.clear();
                bitField0_ = 0;
                msgId_ = 0L;
                msgTime_ = 0L;
                return this;
            }

            @Override
            public Builder clone() {
                // Copies both values and bits into a separate builder.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public BurnAfterReadRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public BurnAfterReadRequest build() {
                return buildPartial();
            }

            @Override
            public BurnAfterReadRequest buildPartial() {
                // Copies both values and the has-bits unchanged.
                BurnAfterReadRequest result = new BurnAfterReadRequest(this);
                result.msgId_ = msgId_;
                result.msgTime_ = msgTime_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(BurnAfterReadRequest other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Takes msg_id and msg_time independently, each only if set in other.
                if (other.hasMsgId()) {
                    setMsgId(other.getMsgId());
                }
                if (other.hasMsgTime()) {
                    setMsgTime(other.getMsgTime());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A partly read message is still merged before the error propagates.
                BurnAfterReadRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (BurnAfterReadRequest) e.getUnfinishedMessage();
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

            public boolean hasMsgId() {
                return (bitField0_ & 0x1) != 0;
            }

            public long getMsgId() {
                return msgId_;
            }

            /**
             * Sets msg_id and bit 0x1.
             */
            public Builder setMsgId(long value) {
                bitField0_ |= 0x1;
                msgId_ = value;
                return this;
            }

            public boolean hasMsgTime() {
                return (bitField0_ & 0x2) != 0;
            }

            public long getMsgTime() {
                return msgTime_;
            }

            /**
             * Sets msg_time and bit 0x2.
             */
            public Builder setMsgTime(long value) {
                bitField0_ |= 0x2;
                msgTime_ = value;
                return this;
            }

        }
    }

    /** GetConvMsgRequest { conv_msg_id = 1, size = 2 } */
    public static final class GetConvMsgRequest extends GeneratedMessageLite {
        /**
         * Default has conv_msg_id 0 and size 0, neither marked present.
         */
        private static final GetConvMsgRequest defaultInstance = new GetConvMsgRequest();
        public static final Parser<GetConvMsgRequest> PARSER = new AbstractParser<GetConvMsgRequest>() {
            @Override
            public GetConvMsgRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GetConvMsgRequest(input, extensionRegistry);
            }
        };
        /**
         * 0x1 conv_msg_id, 0x2 size.
         */
        private int bitField0_;
        private long convMsgId_ = 0L;
        /**
         * Holds field 2; the trailing underscore keeps it apart from the local running total named
         * size in getSerializedSize.
         */
        private int size_ = 0;
        private int memoizedSerializedSize = -1;

        private GetConvMsgRequest() {
        }

        private GetConvMsgRequest(Builder builder) {
            super(builder);
        }

        /**
         * Reads an int64 id and an int32 count; later occurrences overwrite earlier ones.
         */
        private GetConvMsgRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = (1 << 3) | 0, read as int64.
                        case 8:
                            bitField0_ |= 0x1;
                            convMsgId_ = input.readInt64();
                            break;
                        // Tag 16 = (2 << 3) | 0; readInt32 keeps only the low 32 bits of a longer
                        // varint.
                        case 16:
                            bitField0_ |= 0x2;
                            size_ = input.readInt32();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message goes out with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static GetConvMsgRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GetConvMsgRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<GetConvMsgRequest> getParserForType() {
            return PARSER;
        }

        public boolean hasConvMsgId() {
            return (bitField0_ & 0x1) != 0;
        }

        /**
         * Returns 0 when absent; check hasConvMsgId.
         */
        public long getConvMsgId() {
            return convMsgId_;
        }

        public boolean hasSize() {
            return (bitField0_ & 0x2) != 0;
        }

        /**
         * Returns 0 when absent; hasSize tells a missing count from an explicit 0.
         */
        public int getSize() {
            return size_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the cache, then writes the set fields.
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, convMsgId_);
            }
            // Written as int32, so a negative size_ costs 10 varint bytes.
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt32(2, size_);
            }
        }

        @Override
        public int getSerializedSize() {
            // The local size is the running total and size_ the field: with conv_msg_id 1 and
            // size_ 20 the total is 2 + 2 = 4 bytes.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputStream.computeInt64Size(1, convMsgId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                // Adds the cost of field 2 to the running total.
                size += CodedOutputStream.computeInt32Size(2, size_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GetConvMsgRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // Throws InvalidProtocolBufferException for malformed data.
            return PARSER.parseFrom(data);
        }

        public static GetConvMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(GetConvMsgRequest prototype) {
            // Copies only the fields the prototype has set.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder starts with both values and their bits.
            return newBuilder(this);
        }

        /**
         * Mirrors the two fields and their bits.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetConvMsgRequest, Builder> {
            private int bitField0_;
            private long convMsgId_ = 0L;
            private int size_ = 0;

            private Builder() {
            }

            @Override
            public Builder clear() {
                // Resets both fields and both bits.
                super.clear();
                bitField0_ = 0;
                convMsgId_ = 0L;
                size_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                // A separate copy; later changes to either builder stay separate.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public GetConvMsgRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public GetConvMsgRequest build() {
                // Never fails, since no field is required.
                return buildPartial();
            }

            @Override
            public GetConvMsgRequest buildPartial() {
                // Copies both values and the has-bits.
                GetConvMsgRequest result = new GetConvMsgRequest(this);
                result.convMsgId_ = convMsgId_;
                result.size_ = size_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(GetConvMsgRequest other) {
                if (other == defaultInstance) {
                    return this;
                }
                // conv_msg_id from other overwrites this one only when other has it.
                if (other.hasConvMsgId()) {
                    setConvMsgId(other.getConvMsgId());
                }
                // Same rule for size.
                if (other.hasSize()) {
                    setSize(other.getSize());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // On failure the fields read so far are merged before rethrowing.
                GetConvMsgRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (GetConvMsgRequest) e.getUnfinishedMessage();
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

            /**
             * Sets field 1 and bit 0x1.
             */
            public Builder setConvMsgId(long value) {
                bitField0_ |= 0x1;
                convMsgId_ = value;
                return this;
            }

            public boolean hasSize() {
                return (bitField0_ & 0x2) != 0;
            }

            public int getSize() {
                return size_;
            }

            /**
             * Accepts any int; 0 is stored and written, unlike an unset field.
             */
            public Builder setSize(int value) {
                bitField0_ |= 0x2;
                size_ = value;
                return this;
            }

        }
    }

    /** GetConvMsgResponse { repeated msgs = 1 } */
    public static final class GetConvMsgResponse extends GeneratedMessageLite {
        /**
         * Default has an empty msgs list and encodes as zero bytes.
         */
        private static final GetConvMsgResponse defaultInstance = new GetConvMsgResponse();
        public static final Parser<GetConvMsgResponse> PARSER = new AbstractParser<GetConvMsgResponse>() {
            @Override
            public GetConvMsgResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GetConvMsgResponse(input, extensionRegistry);
            }
        };
        /**
         * Never set by any code here, so it stays 0; it is only copied from the builder, where it
         * is also only reset to 0.
         */
        private int bitField0_;
        /**
         * Starts as the shared empty list; parsing and buildPartial replace it with a frozen list.
         */
        private List<Persistence.ConvMsg> msgs_ = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private GetConvMsgResponse() {
        }

        private GetConvMsgResponse(Builder builder) {
            super(builder);
        }

        /**
         * Collects every tag-10 entry as one ConvMsg, in wire order.
         */
        private GetConvMsgResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // A local list, frozen once in finally.
            List<Persistence.ConvMsg> msgsRead = new ArrayList<Persistence.ConvMsg>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 = (1 << 3) | 2; readMessage reads a length prefix, then parses
                        // that many bytes with ConvMsg.PARSER.
                        case 10:
                            msgsRead.add(input.readMessage(Persistence.ConvMsg.PARSER, extensionRegistry));
                            break;
                        // Other fields are dropped.
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Carries the entries read so far with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Frozen in finally, so a failed parse still exposes the entries read so far,
                // read-only.
                msgs_ = Collections.unmodifiableList(msgsRead);
                makeExtensionsImmutable();
            }
        }

        public static GetConvMsgResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GetConvMsgResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<GetConvMsgResponse> getParserForType() {
            return PARSER;
        }

        /**
         * The frozen list itself; modifying it throws UnsupportedOperationException.
         */
        public List<Persistence.ConvMsg> getMsgsList() {
            return msgs_;
        }

        public int getMsgsCount() {
            return msgs_.size();
        }

        /**
         * index must be in 0..getMsgsCount()-1, or the list throws.
         */
        public Persistence.ConvMsg getMsgs(int index) {
            return msgs_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the size cache of each nested ConvMsg, so writeMessage does not compute them
            // again.
            getSerializedSize();
            // Writes the entries in list order; an empty list writes nothing at all.
            for (Persistence.ConvMsg value : msgs_) {
                output.writeMessage(1, value);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Three entries of 10 serialized bytes each cost 3 × (1 + 1 + 10) = 36 bytes.
            for (Persistence.ConvMsg value : msgs_) {
                size += CodedOutputStream.computeMessageSize(1, value);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GetConvMsgResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetConvMsgResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a response with no messages.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(GetConvMsgResponse prototype) {
            // Starts a builder holding a copy of the prototype's list.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder's list is its own, so adding to it leaves this response as it is.
            return newBuilder(this);
        }

        /**
         * Builds a response from a growable list of ConvMsg entries.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetConvMsgResponse, Builder> {
            private int bitField0_;
            /**
             * A fresh ArrayList per builder.
             */
            private List<Persistence.ConvMsg> msgs_ = new ArrayList<Persistence.ConvMsg>();

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // A new list rather than an emptied one, so earlier views keep their entries.
                msgs_ = new ArrayList<Persistence.ConvMsg>();
                return this;
            }

            @Override
            public Builder clone() {
                // The clone gets its own list holding the same ConvMsg objects.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public GetConvMsgResponse getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public GetConvMsgResponse build() {
                // Same as buildPartial.
                return buildPartial();
            }

            @Override
            public GetConvMsgResponse buildPartial() {
                GetConvMsgResponse result = new GetConvMsgResponse(this);
                // Copies and then freezes the list, so later addMsgs calls on this builder do not
                // change the built response.
                result.msgs_ = Collections.unmodifiableList(new ArrayList<Persistence.ConvMsg>(msgs_));
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(GetConvMsgResponse other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's entries after this builder's; nothing is de-duplicated.
                msgs_.addAll(other.msgs_);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A failed parse still appends the entries read before the error.
                GetConvMsgResponse parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (GetConvMsgResponse) e.getUnfinishedMessage();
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

            /**
             * A read-only view of the live list; later adds show through it.
             */
            public List<Persistence.ConvMsg> getMsgsList() {
                return Collections.unmodifiableList(msgs_);
            }

            /**
             * Appends at the end; duplicates stay.
             */
            public Builder addMsgs(Persistence.ConvMsg value) {
                msgs_.add(value);
                return this;
            }

            /**
             * Takes a snapshot by calling build on the nested builder now.
             */
            public Builder addMsgs(Persistence.ConvMsg.Builder builderForValue) {
                msgs_.add(builderForValue.build());
                return this;
            }

            /**
             * One add per element, in the order the Iterable yields them.
             */
            public Builder addAllMsgs(Iterable<? extends Persistence.ConvMsg> values) {
                for (Persistence.ConvMsg value : values) {
                    msgs_.add(value);
                }
                return this;
            }

        }
    }

    /** ConvReadCursor { conv = 1, cursor = 2, time = 3 } */
    public static final class ConvReadCursor extends GeneratedMessageLite {
        /**
         * Default has the default ConversationID, cursor 0 and time 0, with no has-bit set.
         */
        private static final ConvReadCursor defaultInstance = new ConvReadCursor();
        public static final Parser<ConvReadCursor> PARSER = new AbstractParser<ConvReadCursor>() {
            @Override
            public ConvReadCursor parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ConvReadCursor(input, extensionRegistry);
            }
        };
        /**
         * 0x1 conv, 0x2 cursor, 0x4 time.
         */
        private int bitField0_;
        /**
         * Starts at the ConversationID default instance rather than null.
         */
        private Common.ConversationID conv_ = Common.ConversationID.getDefaultInstance();
        private long cursor_ = 0L;
        private long time_ = 0L;
        private int memoizedSerializedSize = -1;

        private ConvReadCursor() {
        }

        private ConvReadCursor(Builder builder) {
            super(builder);
        }

        /**
         * Reads a nested conversation id and two int64 values; both cursor batch responses in this
         * file parse their entries with this class.
         */
        private ConvReadCursor(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 = (1 << 3) | 2; a second conv on the wire replaces the first
                        // whole, with no merge of their fields.
                        case 10:
                            bitField0_ |= 0x1;
                            conv_ = input.readMessage(Common.ConversationID.PARSER, extensionRegistry);
                            break;
                        // Tag 16 = (2 << 3) | 0, the cursor.
                        case 16:
                            bitField0_ |= 0x2;
                            cursor_ = input.readInt64();
                            break;
                        // Tag 24 = (3 << 3) | 0, the time.
                        case 24:
                            bitField0_ |= 0x4;
                            time_ = input.readInt64();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial cursor is attached for Builder.mergeFrom.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static ConvReadCursor getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ConvReadCursor getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<ConvReadCursor> getParserForType() {
            return PARSER;
        }

        /**
         * Tells a real conv from the default placeholder.
         */
        public boolean hasConv() {
            return (bitField0_ & 0x1) != 0;
        }

        /**
         * Returns the default ConversationID when absent; check hasConv.
         */
        public Common.ConversationID getConv() {
            return conv_;
        }

        public boolean hasCursor() {
            return (bitField0_ & 0x2) != 0;
        }

        /**
         * Returns 0 when absent; check hasCursor.
         */
        public long getCursor() {
            return cursor_;
        }

        public boolean hasTime() {
            return (bitField0_ & 0x4) != 0;
        }

        /**
         * Returns 0 when absent; check hasTime.
         */
        public long getTime() {
            return time_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Besides this message's size, computeMessageSize has cached conv's, which
            // writeMessage then uses for the length prefix.
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                // Written as a length-delimited nested message under tag 10.
                output.writeMessage(1, conv_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt64(2, cursor_);
            }
            if ((bitField0_ & 0x4) != 0) {
                output.writeInt64(3, time_);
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
                // computeMessageSize counts tag, length varint and nested size: a 12-byte conv
                // costs 1 + 1 + 12 = 14.
                size += CodedOutputStream.computeMessageSize(1, conv_);
            }
            if ((bitField0_ & 0x2) != 0) {
                // cursor 1 costs 2 bytes.
                size += CodedOutputStream.computeInt64Size(2, cursor_);
            }
            if ((bitField0_ & 0x4) != 0) {
                // time 1000 costs 3 bytes, two for the varint.
                size += CodedOutputStream.computeInt64Size(3, time_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ConvReadCursor parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConvReadCursor parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a cursor with nothing set and the default conv.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ConvReadCursor prototype) {
            // Copies the set fields; conv is passed by reference, not copied.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder starts with these fields and bits.
            return newBuilder(this);
        }

        /**
         * Holds conv, cursor and time with their bits.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ConvReadCursor, Builder> {
            private int bitField0_;
            private Common.ConversationID conv_ = Common.ConversationID.getDefaultInstance();
            private long cursor_ = 0L;
            private long time_ = 0L;

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // Resets conv to the shared default instance rather than null.
                conv_ = Common.ConversationID.getDefaultInstance();
                cursor_ = 0L;
                time_ = 0L;
                return this;
            }

            @Override
            public Builder clone() {
                // A copy through buildPartial; conv is shared by reference.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public ConvReadCursor getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public ConvReadCursor build() {
                // Same as buildPartial.
                return buildPartial();
            }

            @Override
            public ConvReadCursor buildPartial() {
                ConvReadCursor result = new ConvReadCursor(this);
                // conv is passed by reference, not copied.
                result.conv_ = conv_;
                result.cursor_ = cursor_;
                result.time_ = time_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(ConvReadCursor other) {
                if (other == defaultInstance) {
                    return this;
                }
                // A set conv in other replaces this builder's conv whole; its fields are not
                // merged one by one.
                if (other.hasConv()) {
                    setConv(other.getConv());
                }
                if (other.hasCursor()) {
                    setCursor(other.getCursor());
                }
                if (other.hasTime()) {
                    setTime(other.getTime());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A failed parse still merges what was read first.
                ConvReadCursor parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (ConvReadCursor) e.getUnfinishedMessage();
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

            public boolean hasConv() {
                return (bitField0_ & 0x1) != 0;
            }

            public Common.ConversationID getConv() {
                return conv_;
            }

            /**
             * Rejects null with NullPointerException; otherwise conv only ever holds the default
             * instance, a parsed value, or a value passed here.
             */
            public Builder setConv(Common.ConversationID value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x1;
                conv_ = value;
                return this;
            }

            public boolean hasCursor() {
                return (bitField0_ & 0x2) != 0;
            }

            public long getCursor() {
                return cursor_;
            }

            /**
             * Sets cursor and bit 0x2.
             */
            public Builder setCursor(long value) {
                bitField0_ |= 0x2;
                cursor_ = value;
                return this;
            }

            public boolean hasTime() {
                return (bitField0_ & 0x4) != 0;
            }

            public long getTime() {
                return time_;
            }

            /**
             * Sets time and bit 0x4.
             */
            public Builder setTime(long value) {
                bitField0_ |= 0x4;
                time_ = value;
                return this;
            }

        }
    }

    /** GetConvReadCursorBatchRequest { repeated convs = 1 } */
    public static final class GetConvReadCursorBatchRequest extends GeneratedMessageLite {
        /**
         * Default has an empty convs list.
         */
        private static final GetConvReadCursorBatchRequest defaultInstance = new GetConvReadCursorBatchRequest();
        public static final Parser<GetConvReadCursorBatchRequest> PARSER = new AbstractParser<GetConvReadCursorBatchRequest>() {
            @Override
            public GetConvReadCursorBatchRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GetConvReadCursorBatchRequest(input, extensionRegistry);
            }
        };
        /**
         * Stays 0; this message has no optional field.
         */
        private int bitField0_;
        /**
         * Starts as the shared empty list.
         */
        private List<Common.ConversationID> convs_ = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private GetConvReadCursorBatchRequest() {
        }

        private GetConvReadCursorBatchRequest(Builder builder) {
            super(builder);
        }

        /**
         * Each tag-10 entry is parsed as one ConversationID and appended in wire order.
         */
        private GetConvReadCursorBatchRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            List<Common.ConversationID> convsRead = new ArrayList<Common.ConversationID>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Tag 10 = (1 << 3) | 2; readMessage reads a length prefix and parses
                            // that many bytes.
                            convsRead.add(input.readMessage(Common.ConversationID.PARSER, extensionRegistry));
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
                // Frozen in finally, even when parsing stops on an error.
                convs_ = Collections.unmodifiableList(convsRead);
                makeExtensionsImmutable();
            }
        }

        public static GetConvReadCursorBatchRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GetConvReadCursorBatchRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<GetConvReadCursorBatchRequest> getParserForType() {
            return PARSER;
        }

        /**
         * The frozen list; modifying it throws UnsupportedOperationException.
         */
        public List<Common.ConversationID> getConvsList() {
            return convs_;
        }

        public int getConvsCount() {
            return convs_.size();
        }

        /**
         * index must be in 0..getConvsCount()-1.
         */
        public Common.ConversationID getConvs(int index) {
            return convs_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the nested size caches before writing.
            getSerializedSize();
            // One tag-10 record per conversation id, in list order.
            for (Common.ConversationID value : convs_) {
                output.writeMessage(1, value);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Ten ids of 5 bytes each cost 10 × (1 + 1 + 5) = 70 bytes.
            for (Common.ConversationID value : convs_) {
                size += CodedOutputStream.computeMessageSize(1, value);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GetConvReadCursorBatchRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetConvReadCursorBatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a request with no ids.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(GetConvReadCursorBatchRequest prototype) {
            // Starts a builder holding a copy of the prototype's ids.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder's list is separate from this request's.
            return newBuilder(this);
        }

        /**
         * Builds the request from a growable list of ids.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetConvReadCursorBatchRequest, Builder> {
            private int bitField0_;
            private List<Common.ConversationID> convs_ = new ArrayList<Common.ConversationID>();

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // A new list, so views taken earlier keep their entries.
                convs_ = new ArrayList<Common.ConversationID>();
                return this;
            }

            @Override
            public Builder clone() {
                // The clone has its own list of the same id objects.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public GetConvReadCursorBatchRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public GetConvReadCursorBatchRequest build() {
                return buildPartial();
            }

            @Override
            public GetConvReadCursorBatchRequest buildPartial() {
                GetConvReadCursorBatchRequest result = new GetConvReadCursorBatchRequest(this);
                // Copies and freezes the ids, so later adds do not change the built request.
                result.convs_ = Collections.unmodifiableList(new ArrayList<Common.ConversationID>(convs_));
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(GetConvReadCursorBatchRequest other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's ids after this builder's; duplicates are kept.
                convs_.addAll(other.convs_);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Keeps ids read before a parse error, then rethrows.
                GetConvReadCursorBatchRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (GetConvReadCursorBatchRequest) e.getUnfinishedMessage();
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

            /**
             * A read-only view of the live list.
             */
            public List<Common.ConversationID> getConvsList() {
                return Collections.unmodifiableList(convs_);
            }

            /**
             * Appends at the end.
             */
            public Builder addConvs(Common.ConversationID value) {
                convs_.add(value);
                return this;
            }

            /**
             * Builds the nested builder at the time of the call.
             */
            public Builder addConvs(Common.ConversationID.Builder builderForValue) {
                convs_.add(builderForValue.build());
                return this;
            }

            /**
             * Adds each id in iteration order.
             */
            public Builder addAllConvs(Iterable<? extends Common.ConversationID> values) {
                for (Common.ConversationID value : values) {
                    convs_.add(value);
                }
                return this;
            }

        }
    }

    /** GetConvReadCursorBatchResponse { repeated cursors = 1 } */
    public static final class GetConvReadCursorBatchResponse extends GeneratedMessageLite {
        /**
         * Default has an empty cursors list.
         */
        private static final GetConvReadCursorBatchResponse defaultInstance = new GetConvReadCursorBatchResponse();
        public static final Parser<GetConvReadCursorBatchResponse> PARSER = new AbstractParser<GetConvReadCursorBatchResponse>() {
            @Override
            public GetConvReadCursorBatchResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GetConvReadCursorBatchResponse(input, extensionRegistry);
            }
        };
        /**
         * Stays 0; only the repeated field exists here.
         */
        private int bitField0_;
        /**
         * Starts as the shared empty list.
         */
        private List<ConvReadCursor> cursors_ = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private GetConvReadCursorBatchResponse() {
        }

        private GetConvReadCursorBatchResponse(Builder builder) {
            super(builder);
        }

        /**
         * Each tag-10 entry is parsed with ConvReadCursor.PARSER from this file, so the nested
         * conv, cursor and time follow that class's rules.
         */
        private GetConvReadCursorBatchResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            List<ConvReadCursor> cursorsRead = new ArrayList<ConvReadCursor>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Tag 10 = (1 << 3) | 2; each occurrence adds one cursor.
                            cursorsRead.add(input.readMessage(ConvReadCursor.PARSER, extensionRegistry));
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
                // Frozen in finally, so even a partial response is read-only.
                cursors_ = Collections.unmodifiableList(cursorsRead);
                makeExtensionsImmutable();
            }
        }

        public static GetConvReadCursorBatchResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GetConvReadCursorBatchResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<GetConvReadCursorBatchResponse> getParserForType() {
            return PARSER;
        }

        /**
         * The frozen list itself.
         */
        public List<ConvReadCursor> getCursorsList() {
            return cursors_;
        }

        public int getCursorsCount() {
            return cursors_.size();
        }

        /**
         * index must be in 0..getCursorsCount()-1.
         */
        public ConvReadCursor getCursors(int index) {
            return cursors_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills each cursor's size cache, which in turn holds its conv's size, before
            // writeMessage needs the length prefixes.
            getSerializedSize();
            // Cursors are written in list order under tag 10.
            for (ConvReadCursor value : cursors_) {
                output.writeMessage(1, value);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // A cursor with a 12-byte conv, cursor 1 and time 1000 is 14 + 2 + 3 = 19 bytes, so it
            // adds 1 + 1 + 19 = 21 here.
            for (ConvReadCursor value : cursors_) {
                size += CodedOutputStream.computeMessageSize(1, value);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GetConvReadCursorBatchResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetConvReadCursorBatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Empty input parses to a response with no cursors.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(GetConvReadCursorBatchResponse prototype) {
            // Copies the prototype's cursors into a new builder list.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder's list is separate from this response's.
            return newBuilder(this);
        }

        /**
         * Builds the response from a growable list of cursors.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetConvReadCursorBatchResponse, Builder> {
            private int bitField0_;
            private List<ConvReadCursor> cursors_ = new ArrayList<ConvReadCursor>();

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // A new list; earlier views keep their contents.
                cursors_ = new ArrayList<ConvReadCursor>();
                return this;
            }

            @Override
            public Builder clone() {
                // The clone has its own list holding the same cursor objects.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public GetConvReadCursorBatchResponse getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public GetConvReadCursorBatchResponse build() {
                return buildPartial();
            }

            @Override
            public GetConvReadCursorBatchResponse buildPartial() {
                GetConvReadCursorBatchResponse result = new GetConvReadCursorBatchResponse(this);
                // Copies and freezes the cursors.
                result.cursors_ = Collections.unmodifiableList(new ArrayList<ConvReadCursor>(cursors_));
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(GetConvReadCursorBatchResponse other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's cursors; nothing is de-duplicated or merged by conversation.
                cursors_.addAll(other.cursors_);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A failed parse still appends the cursors read before the error.
                GetConvReadCursorBatchResponse parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (GetConvReadCursorBatchResponse) e.getUnfinishedMessage();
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

            /**
             * A read-only view of the live list.
             */
            public List<ConvReadCursor> getCursorsList() {
                return Collections.unmodifiableList(cursors_);
            }

            /**
             * Appends at the end.
             */
            public Builder addCursors(ConvReadCursor value) {
                cursors_.add(value);
                return this;
            }

            /**
             * Builds the nested cursor now.
             */
            public Builder addCursors(ConvReadCursor.Builder builderForValue) {
                cursors_.add(builderForValue.build());
                return this;
            }

            /**
             * Adds each cursor in iteration order.
             */
            public Builder addAllCursors(Iterable<? extends ConvReadCursor> values) {
                for (ConvReadCursor value : values) {
                    cursors_.add(value);
                }
                return this;
            }

        }
    }

    /** GetPartnerReadCursorBatchRequest { repeated partner = 1 } */
    public static final class GetPartnerReadCursorBatchRequest extends GeneratedMessageLite {
        /**
         * Default has an empty partner list.
         */
        private static final GetPartnerReadCursorBatchRequest defaultInstance = new GetPartnerReadCursorBatchRequest();
        public static final Parser<GetPartnerReadCursorBatchRequest> PARSER = new AbstractParser<GetPartnerReadCursorBatchRequest>() {
            @Override
            public GetPartnerReadCursorBatchRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GetPartnerReadCursorBatchRequest(input, extensionRegistry);
            }
        };
        /**
         * Stays 0; only a repeated field exists here.
         */
        private int bitField0_;
        /**
         * Starts as the shared empty list.
         */
        private List<Persistence.PartnerInfo> partner_ = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private GetPartnerReadCursorBatchRequest() {
        }

        private GetPartnerReadCursorBatchRequest(Builder builder) {
            super(builder);
        }

        /**
         * Each tag-10 entry is parsed as one PartnerInfo and appended in wire order.
         */
        private GetPartnerReadCursorBatchRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            List<Persistence.PartnerInfo> partnerRead = new ArrayList<Persistence.PartnerInfo>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Tag 10 = (1 << 3) | 2, a length-delimited nested message.
                            partnerRead.add(input.readMessage(Persistence.PartnerInfo.PARSER, extensionRegistry));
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
                // Frozen in finally, also on a failed parse.
                partner_ = Collections.unmodifiableList(partnerRead);
                makeExtensionsImmutable();
            }
        }

        public static GetPartnerReadCursorBatchRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GetPartnerReadCursorBatchRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<GetPartnerReadCursorBatchRequest> getParserForType() {
            return PARSER;
        }

        /**
         * The frozen list itself.
         */
        public List<Persistence.PartnerInfo> getPartnerList() {
            return partner_;
        }

        public int getPartnerCount() {
            return partner_.size();
        }

        /**
         * index must be in 0..getPartnerCount()-1.
         */
        public Persistence.PartnerInfo getPartner(int index) {
            return partner_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the nested size caches before writing.
            getSerializedSize();
            // One tag-10 record per partner, in list order.
            for (Persistence.PartnerInfo value : partner_) {
                output.writeMessage(1, value);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Each partner adds its tag byte, a length varint and its own size; two 8-byte entries
            // cost 2 × 10 = 20.
            for (Persistence.PartnerInfo value : partner_) {
                size += CodedOutputStream.computeMessageSize(1, value);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GetPartnerReadCursorBatchRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetPartnerReadCursorBatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a request with no partners.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(GetPartnerReadCursorBatchRequest prototype) {
            // Starts a builder holding a copy of the prototype's partners.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder's list is separate from this request's.
            return newBuilder(this);
        }

        /**
         * Builds the request from a growable list of partners.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetPartnerReadCursorBatchRequest, Builder> {
            private int bitField0_;
            private List<Persistence.PartnerInfo> partner_ = new ArrayList<Persistence.PartnerInfo>();

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // A new list; earlier views keep their entries.
                partner_ = new ArrayList<Persistence.PartnerInfo>();
                return this;
            }

            @Override
            public Builder clone() {
                // The clone has its own list of the same partner objects.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public GetPartnerReadCursorBatchRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public GetPartnerReadCursorBatchRequest build() {
                return buildPartial();
            }

            @Override
            public GetPartnerReadCursorBatchRequest buildPartial() {
                GetPartnerReadCursorBatchRequest result = new GetPartnerReadCursorBatchRequest(this);
                // Copies and freezes the partners.
                result.partner_ = Collections.unmodifiableList(new ArrayList<Persistence.PartnerInfo>(partner_));
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(GetPartnerReadCursorBatchRequest other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's partners after this builder's.
                partner_.addAll(other.partner_);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Keeps partners read before a parse error.
                GetPartnerReadCursorBatchRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (GetPartnerReadCursorBatchRequest) e.getUnfinishedMessage();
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

            /**
             * A read-only view of the live list.
             */
            public List<Persistence.PartnerInfo> getPartnerList() {
                return Collections.unmodifiableList(partner_);
            }

            /**
             * Appends at the end; duplicates are kept.
             */
            public Builder addPartner(Persistence.PartnerInfo value) {
                partner_.add(value);
                return this;
            }

            /**
             * Builds the nested builder at the time of the call.
             */
            public Builder addPartner(Persistence.PartnerInfo.Builder builderForValue) {
                partner_.add(builderForValue.build());
                return this;
            }

            /**
             * Adds each partner in iteration order.
             */
            public Builder addAllPartner(Iterable<? extends Persistence.PartnerInfo> values) {
                for (Persistence.PartnerInfo value : values) {
                    partner_.add(value);
                }
                return this;
            }

        }
    }

    /** GetPartnerReadCursorBatchResponse { repeated partner_cursors = 1 } */
    public static final class GetPartnerReadCursorBatchResponse extends GeneratedMessageLite {
        /**
         * Default has an empty partner cursor list.
         */
        private static final GetPartnerReadCursorBatchResponse defaultInstance = new GetPartnerReadCursorBatchResponse();
        public static final Parser<GetPartnerReadCursorBatchResponse> PARSER = new AbstractParser<GetPartnerReadCursorBatchResponse>() {
            @Override
            public GetPartnerReadCursorBatchResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GetPartnerReadCursorBatchResponse(input, extensionRegistry);
            }
        };
        /**
         * Stays 0; only a repeated field exists here.
         */
        private int bitField0_;
        /**
         * Holds ConvReadCursor entries, the same element type and field number as in
         * GetConvReadCursorBatchResponse, so the two responses share one wire layout.
         */
        private List<ConvReadCursor> partnerCursors_ = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private GetPartnerReadCursorBatchResponse() {
        }

        private GetPartnerReadCursorBatchResponse(Builder builder) {
            super(builder);
        }

        /**
         * Each tag-10 entry is parsed with ConvReadCursor.PARSER from this file.
         */
        private GetPartnerReadCursorBatchResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            List<ConvReadCursor> partnerCursorsRead = new ArrayList<ConvReadCursor>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Tag 10 = (1 << 3) | 2.
                            partnerCursorsRead.add(input.readMessage(ConvReadCursor.PARSER, extensionRegistry));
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
                // Frozen in finally, also after an error.
                partnerCursors_ = Collections.unmodifiableList(partnerCursorsRead);
                makeExtensionsImmutable();
            }
        }

        public static GetPartnerReadCursorBatchResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GetPartnerReadCursorBatchResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<GetPartnerReadCursorBatchResponse> getParserForType() {
            return PARSER;
        }

        /**
         * The frozen list itself.
         */
        public List<ConvReadCursor> getPartnerCursorsList() {
            return partnerCursors_;
        }

        public int getPartnerCursorsCount() {
            return partnerCursors_.size();
        }

        /**
         * index must be in 0..getPartnerCursorsCount()-1.
         */
        public ConvReadCursor getPartnerCursors(int index) {
            return partnerCursors_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills each cursor's size cache before writing.
            getSerializedSize();
            // Cursors are written in list order.
            for (ConvReadCursor value : partnerCursors_) {
                output.writeMessage(1, value);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Same cost rule as GetConvReadCursorBatchResponse: tag, length varint and the
            // cursor's size.
            for (ConvReadCursor value : partnerCursors_) {
                size += CodedOutputStream.computeMessageSize(1, value);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GetPartnerReadCursorBatchResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetPartnerReadCursorBatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a response with no cursors.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(GetPartnerReadCursorBatchResponse prototype) {
            // Copies the prototype's cursors into a new builder list.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder's list is separate from this response's.
            return newBuilder(this);
        }

        /**
         * Builds the response from a growable list of cursors.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetPartnerReadCursorBatchResponse, Builder> {
            private int bitField0_;
            private List<ConvReadCursor> partnerCursors_ = new ArrayList<ConvReadCursor>();

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // A new list; earlier views keep their entries.
                partnerCursors_ = new ArrayList<ConvReadCursor>();
                return this;
            }

            @Override
            public Builder clone() {
                // The clone has its own list of the same cursor objects.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public GetPartnerReadCursorBatchResponse getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public GetPartnerReadCursorBatchResponse build() {
                return buildPartial();
            }

            @Override
            public GetPartnerReadCursorBatchResponse buildPartial() {
                GetPartnerReadCursorBatchResponse result = new GetPartnerReadCursorBatchResponse(this);
                // Copies and freezes the cursors.
                result.partnerCursors_ = Collections.unmodifiableList(new ArrayList<ConvReadCursor>(partnerCursors_));
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(GetPartnerReadCursorBatchResponse other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's cursors after this builder's.
                partnerCursors_.addAll(other.partnerCursors_);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A failed parse still appends the cursors read before the error.
                GetPartnerReadCursorBatchResponse parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (GetPartnerReadCursorBatchResponse) e.getUnfinishedMessage();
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

            /**
             * A read-only view of the live list.
             */
            public List<ConvReadCursor> getPartnerCursorsList() {
                return Collections.unmodifiableList(partnerCursors_);
            }

            /**
             * Appends at the end.
             */
            public Builder addPartnerCursors(ConvReadCursor value) {
                partnerCursors_.add(value);
                return this;
            }

            /**
             * Builds the nested cursor now.
             */
            public Builder addPartnerCursors(ConvReadCursor.Builder builderForValue) {
                partnerCursors_.add(builderForValue.build());
                return this;
            }

            /**
             * Adds each cursor in iteration order.
             */
            public Builder addAllPartnerCursors(Iterable<? extends ConvReadCursor> values) {
                for (ConvReadCursor value : values) {
                    partnerCursors_.add(value);
                }
                return this;
            }

        }
    }

    /** GetMaxReadConvMsgIDRequest {  } */
    public static final class GetMaxReadConvMsgIDRequest extends GeneratedMessageLite {
        /**
         * The only instance most callers need, since the message has no fields.
         */
        private static final GetMaxReadConvMsgIDRequest defaultInstance = new GetMaxReadConvMsgIDRequest();
        public static final Parser<GetMaxReadConvMsgIDRequest> PARSER = new AbstractParser<GetMaxReadConvMsgIDRequest>() {
            @Override
            public GetMaxReadConvMsgIDRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GetMaxReadConvMsgIDRequest(input, extensionRegistry);
            }
        };
        /**
         * Never set: there are no fields to mark.
         */
        private int bitField0_;
        private int memoizedSerializedSize = -1;

        private GetMaxReadConvMsgIDRequest() {
        }

        private GetMaxReadConvMsgIDRequest(Builder builder) {
            super(builder);
        }

        /**
         * Every tag but 0 goes to skipField, so any well-formed input parses to an empty message.
         */
        private GetMaxReadConvMsgIDRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
                            // Input ending in an end-group tag stops here, and parseFrom then
                            // rejects it.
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

        public static GetMaxReadConvMsgIDRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GetMaxReadConvMsgIDRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<GetMaxReadConvMsgIDRequest> getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Only fills the cache; there is no field to write, so the encoded form is zero bytes.
            getSerializedSize();
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Always 0 bytes.
            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        public static GetMaxReadConvMsgIDRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetMaxReadConvMsgIDRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Any well-formed bytes parse, since all fields are skipped.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(GetMaxReadConvMsgIDRequest prototype) {
            // Returns an empty builder whatever prototype is passed.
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

        /**
         * Holds only the unused bit field.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetMaxReadConvMsgIDRequest, Builder> {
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
            public GetMaxReadConvMsgIDRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public GetMaxReadConvMsgIDRequest build() {
                return buildPartial();
            }

            @Override
            public GetMaxReadConvMsgIDRequest buildPartial() {
                // Produces an empty request, separate from defaultInstance.
                GetMaxReadConvMsgIDRequest result = new GetMaxReadConvMsgIDRequest(this);
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(GetMaxReadConvMsgIDRequest other) {
                // Both branches return this unchanged: there is nothing to merge.
                if (other == defaultInstance) {
                    return this;
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parsing only consumes and drops input.
                GetMaxReadConvMsgIDRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (GetMaxReadConvMsgIDRequest) e.getUnfinishedMessage();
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

    /** GetMaxReadConvMsgIDResponse { conv_msg_id = 1 } */
    public static final class GetMaxReadConvMsgIDResponse extends GeneratedMessageLite {
        /**
         * Default has conv_msg_id 0 and no has-bit.
         */
        private static final GetMaxReadConvMsgIDResponse defaultInstance = new GetMaxReadConvMsgIDResponse();
        public static final Parser<GetMaxReadConvMsgIDResponse> PARSER = new AbstractParser<GetMaxReadConvMsgIDResponse>() {
            @Override
            public GetMaxReadConvMsgIDResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GetMaxReadConvMsgIDResponse(input, extensionRegistry);
            }
        };
        /**
         * Bit 0x1 marks conv_msg_id.
         */
        private int bitField0_;
        private long convMsgId_ = 0L;
        private int memoizedSerializedSize = -1;

        private GetMaxReadConvMsgIDResponse() {
        }

        private GetMaxReadConvMsgIDResponse(Builder builder) {
            super(builder);
        }

        /**
         * Reads one int64 under field 1, the same layout as ConvMsgReadNotify.
         */
        private GetMaxReadConvMsgIDResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = (1 << 3) | 0; a later occurrence replaces an earlier one.
                        case 8:
                            bitField0_ |= 0x1;
                            convMsgId_ = input.readInt64();
                            break;
                        // Other fields are dropped.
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

        public static GetMaxReadConvMsgIDResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GetMaxReadConvMsgIDResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<GetMaxReadConvMsgIDResponse> getParserForType() {
            return PARSER;
        }

        /**
         * Tells a real id of 0 from an absent one.
         */
        public boolean hasConvMsgId() {
            return (bitField0_ & 0x1) != 0;
        }

        /**
         * Returns 0 when absent.
         */
        public long getConvMsgId() {
            return convMsgId_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the cache before writing.
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, convMsgId_);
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
                // An id of 1 << 20 needs 3 varint bytes, so 4 with the tag.
                size += CodedOutputStream.computeInt64Size(1, convMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GetMaxReadConvMsgIDResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetMaxReadConvMsgIDResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a response with hasConvMsgId false.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(GetMaxReadConvMsgIDResponse prototype) {
            // Copies conv_msg_id only if the prototype set it.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder starts with this response's value and bit.
            return newBuilder(this);
        }

        /**
         * Holds conv_msg_id and its bit.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetMaxReadConvMsgIDResponse, Builder> {
            private int bitField0_;
            private long convMsgId_ = 0L;

            private Builder() {
            }

            @Override
            public Builder clear() {
                // Resets the value and the bit.
                super.clear();
                bitField0_ = 0;
                convMsgId_ = 0L;
                return this;
            }

            @Override
            public Builder clone() {
                // A separate copy of the value and bit.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public GetMaxReadConvMsgIDResponse getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public GetMaxReadConvMsgIDResponse build() {
                return buildPartial();
            }

            @Override
            public GetMaxReadConvMsgIDResponse buildPartial() {
                GetMaxReadConvMsgIDResponse result = new GetMaxReadConvMsgIDResponse(this);
                // Copies the value and its presence bit.
                result.convMsgId_ = convMsgId_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(GetMaxReadConvMsgIDResponse other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Takes the id only if other set it.
                if (other.hasConvMsgId()) {
                    setConvMsgId(other.getConvMsgId());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A failed parse still merges an id read before the error.
                GetMaxReadConvMsgIDResponse parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (GetMaxReadConvMsgIDResponse) e.getUnfinishedMessage();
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

            /**
             * Sets the id and bit 0x1, even for 0.
             */
            public Builder setConvMsgId(long value) {
                bitField0_ |= 0x1;
                convMsgId_ = value;
                return this;
            }

        }
    }

    /** GetConvMsgReceiptSummaryRequest { repeated conv_msg_id = 1 } */
    public static final class GetConvMsgReceiptSummaryRequest extends GeneratedMessageLite {
        /**
         * Default has an empty id list.
         */
        private static final GetConvMsgReceiptSummaryRequest defaultInstance = new GetConvMsgReceiptSummaryRequest();
        public static final Parser<GetConvMsgReceiptSummaryRequest> PARSER = new AbstractParser<GetConvMsgReceiptSummaryRequest>() {
            @Override
            public GetConvMsgReceiptSummaryRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GetConvMsgReceiptSummaryRequest(input, extensionRegistry);
            }
        };
        /**
         * Stays 0; only a repeated field exists here.
         */
        private int bitField0_;
        /**
         * Holds boxed Long values; getConvMsgId(int) unboxes each on read.
         */
        private List<Long> convMsgId_ = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private GetConvMsgReceiptSummaryRequest() {
        }

        private GetConvMsgReceiptSummaryRequest(Builder builder) {
            super(builder);
        }

        /**
         * Collects every tag-8 varint as one id, in wire order.
         */
        private GetConvMsgReceiptSummaryRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            List<Long> convMsgIdRead = new ArrayList<Long>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = (1 << 3) | 0: each id arrives as its own varint record. The
                        // packed form, one tag-10 record with a length prefix, matches no case
                        // here and goes to skipField.
                        case 8:
                            convMsgIdRead.add(input.readInt64());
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
                // Frozen in finally, also after an error.
                convMsgId_ = Collections.unmodifiableList(convMsgIdRead);
                makeExtensionsImmutable();
            }
        }

        public static GetConvMsgReceiptSummaryRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GetConvMsgReceiptSummaryRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<GetConvMsgReceiptSummaryRequest> getParserForType() {
            return PARSER;
        }

        /**
         * The frozen list of boxed ids.
         */
        public List<Long> getConvMsgIdList() {
            return convMsgId_;
        }

        public int getConvMsgIdCount() {
            return convMsgId_.size();
        }

        /**
         * Auto-unboxes the Long at index; throws IndexOutOfBoundsException out of range.
         */
        public long getConvMsgId(int index) {
            return convMsgId_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            // One tag-8 record per id, not a packed block, so the list [1, 2, 3] costs 3 × 2 = 6
            // bytes.
            for (long value : convMsgId_) {
                output.writeInt64(1, value);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Each id costs one tag byte plus its varint, 11 bytes for a negative id.
            for (long value : convMsgId_) {
                size += CodedOutputStream.computeInt64Size(1, value);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GetConvMsgReceiptSummaryRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetConvMsgReceiptSummaryRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a request with no ids.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(GetConvMsgReceiptSummaryRequest prototype) {
            // Copies the prototype's ids into a new builder list.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder's list is separate from this request's.
            return newBuilder(this);
        }

        /**
         * Builds the request from a growable list of boxed ids.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetConvMsgReceiptSummaryRequest, Builder> {
            private int bitField0_;
            private List<Long> convMsgId_ = new ArrayList<Long>();

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // A new list; earlier views keep their contents.
                convMsgId_ = new ArrayList<Long>();
                return this;
            }

            @Override
            public Builder clone() {
                // The clone has its own list of the same boxed values.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public GetConvMsgReceiptSummaryRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public GetConvMsgReceiptSummaryRequest build() {
                return buildPartial();
            }

            @Override
            public GetConvMsgReceiptSummaryRequest buildPartial() {
                GetConvMsgReceiptSummaryRequest result = new GetConvMsgReceiptSummaryRequest(this);
                // Copies and freezes the ids.
                result.convMsgId_ = Collections.unmodifiableList(new ArrayList<Long>(convMsgId_));
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(GetConvMsgReceiptSummaryRequest other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's ids; duplicates are kept.
                convMsgId_.addAll(other.convMsgId_);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A failed parse still appends ids read before the error.
                GetConvMsgReceiptSummaryRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (GetConvMsgReceiptSummaryRequest) e.getUnfinishedMessage();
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

            /**
             * A read-only view of the live list.
             */
            public List<Long> getConvMsgIdList() {
                return Collections.unmodifiableList(convMsgId_);
            }

            /**
             * Boxes the long into a Long before storing.
             */
            public Builder addConvMsgId(long value) {
                convMsgId_.add(value);
                return this;
            }

            /**
             * Adds each id in iteration order.
             */
            public Builder addAllConvMsgId(Iterable<? extends Long> values) {
                for (Long value : values) {
                    convMsgId_.add(value);
                }
                return this;
            }

        }
    }

    /** GetConvMsgReceiptSummaryResponse { repeated summary = 1 } */
    public static final class GetConvMsgReceiptSummaryResponse extends GeneratedMessageLite {
        /**
         * Default has an empty summary list.
         */
        private static final GetConvMsgReceiptSummaryResponse defaultInstance = new GetConvMsgReceiptSummaryResponse();
        public static final Parser<GetConvMsgReceiptSummaryResponse> PARSER = new AbstractParser<GetConvMsgReceiptSummaryResponse>() {
            @Override
            public GetConvMsgReceiptSummaryResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GetConvMsgReceiptSummaryResponse(input, extensionRegistry);
            }
        };
        /**
         * Stays 0; only a repeated field exists here.
         */
        private int bitField0_;
        /**
         * Holds ReceiptSummary entries at field 1, the same layout as ConvMsgDeliveredNotify.
         */
        private List<Persistence.ReceiptSummary> summary_ = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private GetConvMsgReceiptSummaryResponse() {
        }

        private GetConvMsgReceiptSummaryResponse(Builder builder) {
            super(builder);
        }

        /**
         * Each tag-10 entry is parsed with ReceiptSummary.PARSER and appended in wire order.
         */
        private GetConvMsgReceiptSummaryResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            List<Persistence.ReceiptSummary> summaryRead = new ArrayList<Persistence.ReceiptSummary>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Tag 10 = (1 << 3) | 2.
                            summaryRead.add(input.readMessage(Persistence.ReceiptSummary.PARSER, extensionRegistry));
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
                // Frozen in finally, also after an error.
                summary_ = Collections.unmodifiableList(summaryRead);
                makeExtensionsImmutable();
            }
        }

        public static GetConvMsgReceiptSummaryResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GetConvMsgReceiptSummaryResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<GetConvMsgReceiptSummaryResponse> getParserForType() {
            return PARSER;
        }

        /**
         * The frozen list itself.
         */
        public List<Persistence.ReceiptSummary> getSummaryList() {
            return summary_;
        }

        public int getSummaryCount() {
            return summary_.size();
        }

        /**
         * index must be in 0..getSummaryCount()-1.
         */
        public Persistence.ReceiptSummary getSummary(int index) {
            return summary_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the nested size caches before writing.
            getSerializedSize();
            // One tag-10 record per summary, in list order.
            for (Persistence.ReceiptSummary value : summary_) {
                output.writeMessage(1, value);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Each summary adds a tag byte, a length varint and its size.
            for (Persistence.ReceiptSummary value : summary_) {
                size += CodedOutputStream.computeMessageSize(1, value);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GetConvMsgReceiptSummaryResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetConvMsgReceiptSummaryResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a response with no summaries.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(GetConvMsgReceiptSummaryResponse prototype) {
            // Copies the prototype's summaries into a new builder list.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder's list is separate from this response's.
            return newBuilder(this);
        }

        /**
         * Builds the response from a growable list of summaries.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetConvMsgReceiptSummaryResponse, Builder> {
            private int bitField0_;
            private List<Persistence.ReceiptSummary> summary_ = new ArrayList<Persistence.ReceiptSummary>();

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // A new list; earlier views keep their entries.
                summary_ = new ArrayList<Persistence.ReceiptSummary>();
                return this;
            }

            @Override
            public Builder clone() {
                // The clone has its own list of the same summary objects.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public GetConvMsgReceiptSummaryResponse getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public GetConvMsgReceiptSummaryResponse build() {
                return buildPartial();
            }

            @Override
            public GetConvMsgReceiptSummaryResponse buildPartial() {
                GetConvMsgReceiptSummaryResponse result = new GetConvMsgReceiptSummaryResponse(this);
                // Copies and freezes the summaries.
                result.summary_ = Collections.unmodifiableList(new ArrayList<Persistence.ReceiptSummary>(summary_));
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(GetConvMsgReceiptSummaryResponse other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's summaries after this builder's.
                summary_.addAll(other.summary_);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A failed parse still appends the summaries read so far.
                GetConvMsgReceiptSummaryResponse parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (GetConvMsgReceiptSummaryResponse) e.getUnfinishedMessage();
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

            /**
             * A read-only view of the live list.
             */
            public List<Persistence.ReceiptSummary> getSummaryList() {
                return Collections.unmodifiableList(summary_);
            }

            /**
             * Appends at the end.
             */
            public Builder addSummary(Persistence.ReceiptSummary value) {
                summary_.add(value);
                return this;
            }

            /**
             * Builds the nested summary now.
             */
            public Builder addSummary(Persistence.ReceiptSummary.Builder builderForValue) {
                summary_.add(builderForValue.build());
                return this;
            }

            /**
             * Adds each summary in iteration order.
             */
            public Builder addAllSummary(Iterable<? extends Persistence.ReceiptSummary> values) {
                for (Persistence.ReceiptSummary value : values) {
                    summary_.add(value);
                }
                return this;
            }

        }
    }

    /** ConvMsgInfo { conv_msg_id = 1, sender_uid = 2 } */
    public static final class ConvMsgInfo extends GeneratedMessageLite {
        /**
         * Default has conv_msg_id 0 and an empty sender_uid, neither marked present.
         */
        private static final ConvMsgInfo defaultInstance = new ConvMsgInfo();
        public static final Parser<ConvMsgInfo> PARSER = new AbstractParser<ConvMsgInfo>() {
            @Override
            public ConvMsgInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ConvMsgInfo(input, extensionRegistry);
            }
        };
        /**
         * 0x1 conv_msg_id, 0x2 sender_uid.
         */
        private int bitField0_;
        private long convMsgId_ = 0L;
        /**
         * Empty by default; readString and setSenderUid only store non-null values, so it is never
         * null.
         */
        private String senderUid_ = "";
        private int memoizedSerializedSize = -1;

        private ConvMsgInfo() {
        }

        private ConvMsgInfo(Builder builder) {
            super(builder);
        }

        /**
         * Reads an int64 id and a string; this is the entry type of MarkConvMsgDeliveredRequest.
         */
        private ConvMsgInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = (1 << 3) | 0, the id.
                        case 8:
                            bitField0_ |= 0x1;
                            convMsgId_ = input.readInt64();
                            break;
                        // Tag 18 = (2 << 3) | 2; readString decodes the bytes as UTF-8.
                        case 18:
                            bitField0_ |= 0x2;
                            senderUid_ = input.readString();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial entry is attached to the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static ConvMsgInfo getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ConvMsgInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<ConvMsgInfo> getParserForType() {
            return PARSER;
        }

        public boolean hasConvMsgId() {
            return (bitField0_ & 0x1) != 0;
        }

        public long getConvMsgId() {
            return convMsgId_;
        }

        /**
         * Tells an explicitly empty uid from an absent one.
         */
        public boolean hasSenderUid() {
            return (bitField0_ & 0x2) != 0;
        }

        /**
         * Returns "" when absent.
         */
        public String getSenderUid() {
            return senderUid_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the cache before writing.
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, convMsgId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                // Written as a length-delimited UTF-8 string under tag 18.
                output.writeString(2, senderUid_);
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
                // Counts UTF-8 bytes, not chars: "abc" costs 1 + 1 + 3 = 5, a two-character CJK id
                // 1 + 1 + 6 = 8.
                size += CodedOutputStream.computeStringSize(2, senderUid_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ConvMsgInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConvMsgInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to an entry with neither field set.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ConvMsgInfo prototype) {
            // Copies whichever fields the prototype set.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder starts with this entry's values and bits.
            return newBuilder(this);
        }

        /**
         * Holds the id, the uid and their two bits.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ConvMsgInfo, Builder> {
            private int bitField0_;
            private long convMsgId_ = 0L;
            private String senderUid_ = "";

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                convMsgId_ = 0L;
                // Resets the uid to "" rather than null.
                senderUid_ = "";
                return this;
            }

            @Override
            public Builder clone() {
                // A separate copy; the uid string is shared, which is harmless since Java strings
                // are immutable.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public ConvMsgInfo getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public ConvMsgInfo build() {
                return buildPartial();
            }

            @Override
            public ConvMsgInfo buildPartial() {
                ConvMsgInfo result = new ConvMsgInfo(this);
                result.convMsgId_ = convMsgId_;
                // Shares the string reference; strings cannot change after creation.
                result.senderUid_ = senderUid_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(ConvMsgInfo other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Takes the id only if other set it.
                if (other.hasConvMsgId()) {
                    setConvMsgId(other.getConvMsgId());
                }
                // Takes the uid only if other set it, even when it is "".
                if (other.hasSenderUid()) {
                    setSenderUid(other.getSenderUid());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A failed parse still merges the fields read so far.
                ConvMsgInfo parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (ConvMsgInfo) e.getUnfinishedMessage();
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

            /**
             * Sets the id and bit 0x1.
             */
            public Builder setConvMsgId(long value) {
                bitField0_ |= 0x1;
                convMsgId_ = value;
                return this;
            }

            public boolean hasSenderUid() {
                return (bitField0_ & 0x2) != 0;
            }

            public String getSenderUid() {
                return senderUid_;
            }

            /**
             * Rejects null; an empty string is accepted and still marks the field present, so it
             * is written as tag 18 and length 0.
             */
            public Builder setSenderUid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x2;
                senderUid_ = value;
                return this;
            }

        }
    }

    /** MarkConvMsgDeliveredRequest { repeated msg_info = 1 } */
    public static final class MarkConvMsgDeliveredRequest extends GeneratedMessageLite {
        /**
         * Default has an empty msg_info list.
         */
        private static final MarkConvMsgDeliveredRequest defaultInstance = new MarkConvMsgDeliveredRequest();
        public static final Parser<MarkConvMsgDeliveredRequest> PARSER = new AbstractParser<MarkConvMsgDeliveredRequest>() {
            @Override
            public MarkConvMsgDeliveredRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new MarkConvMsgDeliveredRequest(input, extensionRegistry);
            }
        };
        /**
         * Stays 0; only a repeated field exists here.
         */
        private int bitField0_;
        /**
         * Starts as the shared empty list.
         */
        private List<ConvMsgInfo> msgInfo_ = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private MarkConvMsgDeliveredRequest() {
        }

        private MarkConvMsgDeliveredRequest(Builder builder) {
            super(builder);
        }

        /**
         * Each tag-10 entry is parsed with ConvMsgInfo.PARSER from this file.
         */
        private MarkConvMsgDeliveredRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            List<ConvMsgInfo> msgInfoRead = new ArrayList<ConvMsgInfo>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Tag 10 = (1 << 3) | 2; each occurrence adds one entry.
                            msgInfoRead.add(input.readMessage(ConvMsgInfo.PARSER, extensionRegistry));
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
                // Frozen in finally, also after an error.
                msgInfo_ = Collections.unmodifiableList(msgInfoRead);
                makeExtensionsImmutable();
            }
        }

        public static MarkConvMsgDeliveredRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public MarkConvMsgDeliveredRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<MarkConvMsgDeliveredRequest> getParserForType() {
            return PARSER;
        }

        /**
         * The frozen list itself.
         */
        public List<ConvMsgInfo> getMsgInfoList() {
            return msgInfo_;
        }

        public int getMsgInfoCount() {
            return msgInfo_.size();
        }

        /**
         * index must be in 0..getMsgInfoCount()-1.
         */
        public ConvMsgInfo getMsgInfo(int index) {
            return msgInfo_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills each entry's size cache before writing.
            getSerializedSize();
            // Entries are written in list order.
            for (ConvMsgInfo value : msgInfo_) {
                output.writeMessage(1, value);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            for (ConvMsgInfo value : msgInfo_) {
                // An entry with conv_msg_id 1 and sender_uid "abc" is 2 + 5 = 7 bytes, so it adds
                // 1 + 1 + 7 = 9 here.
                size += CodedOutputStream.computeMessageSize(1, value);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MarkConvMsgDeliveredRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MarkConvMsgDeliveredRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a request with no entries.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(MarkConvMsgDeliveredRequest prototype) {
            // Copies the prototype's entries into a new builder list.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder's list is separate from this request's.
            return newBuilder(this);
        }

        /**
         * Builds the request from a growable list of entries.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<MarkConvMsgDeliveredRequest, Builder> {
            private int bitField0_;
            private List<ConvMsgInfo> msgInfo_ = new ArrayList<ConvMsgInfo>();

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // A new list; earlier views keep their entries.
                msgInfo_ = new ArrayList<ConvMsgInfo>();
                return this;
            }

            @Override
            public Builder clone() {
                // The clone has its own list of the same entry objects.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public MarkConvMsgDeliveredRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public MarkConvMsgDeliveredRequest build() {
                return buildPartial();
            }

            @Override
            public MarkConvMsgDeliveredRequest buildPartial() {
                MarkConvMsgDeliveredRequest result = new MarkConvMsgDeliveredRequest(this);
                // Copies and freezes the entries.
                result.msgInfo_ = Collections.unmodifiableList(new ArrayList<ConvMsgInfo>(msgInfo_));
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(MarkConvMsgDeliveredRequest other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's entries; an id sent twice stays twice.
                msgInfo_.addAll(other.msgInfo_);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A failed parse still appends the entries read so far.
                MarkConvMsgDeliveredRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (MarkConvMsgDeliveredRequest) e.getUnfinishedMessage();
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

            /**
             * A read-only view of the live list.
             */
            public List<ConvMsgInfo> getMsgInfoList() {
                return Collections.unmodifiableList(msgInfo_);
            }

            /**
             * Appends at the end.
             */
            public Builder addMsgInfo(ConvMsgInfo value) {
                msgInfo_.add(value);
                return this;
            }

            /**
             * Builds the nested entry now.
             */
            public Builder addMsgInfo(ConvMsgInfo.Builder builderForValue) {
                msgInfo_.add(builderForValue.build());
                return this;
            }

            /**
             * Adds each entry in iteration order.
             */
            public Builder addAllMsgInfo(Iterable<? extends ConvMsgInfo> values) {
                for (ConvMsgInfo value : values) {
                    msgInfo_.add(value);
                }
                return this;
            }

        }
    }

    /** ConvMsgReadNotify { conv_msg_id = 1 } */
    public static final class ConvMsgReadNotify extends GeneratedMessageLite {
        /**
         * Default has conv_msg_id 0 and no has-bit.
         */
        private static final ConvMsgReadNotify defaultInstance = new ConvMsgReadNotify();
        public static final Parser<ConvMsgReadNotify> PARSER = new AbstractParser<ConvMsgReadNotify>() {
            @Override
            public ConvMsgReadNotify parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ConvMsgReadNotify(input, extensionRegistry);
            }
        };
        /**
         * Bit 0x1 marks conv_msg_id.
         */
        private int bitField0_;
        private long convMsgId_ = 0L;
        private int memoizedSerializedSize = -1;

        private ConvMsgReadNotify() {
        }

        private ConvMsgReadNotify(Builder builder) {
            super(builder);
        }

        /**
         * Reads one int64 under field 1, the same layout as GetMaxReadConvMsgIDResponse and
         * MarkreadConvMsgRequest.
         */
        private ConvMsgReadNotify(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = (1 << 3) | 0; the last occurrence wins.
                        case 8:
                            bitField0_ |= 0x1;
                            convMsgId_ = input.readInt64();
                            break;
                        // Other fields are dropped.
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

        public static ConvMsgReadNotify getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ConvMsgReadNotify getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<ConvMsgReadNotify> getParserForType() {
            return PARSER;
        }

        /**
         * Tells a real id of 0 from an absent one.
         */
        public boolean hasConvMsgId() {
            return (bitField0_ & 0x1) != 0;
        }

        /**
         * Returns 0 when absent.
         */
        public long getConvMsgId() {
            return convMsgId_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the cache before writing.
            getSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, convMsgId_);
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
                // An id of 127 costs 2 bytes, 128 costs 3.
                size += CodedOutputStream.computeInt64Size(1, convMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ConvMsgReadNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConvMsgReadNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a notify with hasConvMsgId false.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ConvMsgReadNotify prototype) {
            // Copies the id only if the prototype set it.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder starts with this notify's value and bit.
            return newBuilder(this);
        }

        /**
         * Holds conv_msg_id and its bit.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ConvMsgReadNotify, Builder> {
            private int bitField0_;
            private long convMsgId_ = 0L;

            private Builder() {
            }

            @Override
            public Builder clear() {
                // Resets the value and the bit.
                super.clear();
                bitField0_ = 0;
                convMsgId_ = 0L;
                return this;
            }

            @Override
            public Builder clone() {
                // A separate copy of the value and bit.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public ConvMsgReadNotify getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public ConvMsgReadNotify build() {
                return buildPartial();
            }

            @Override
            public ConvMsgReadNotify buildPartial() {
                // Copies the value and its presence bit.
                ConvMsgReadNotify result = new ConvMsgReadNotify(this);
                result.convMsgId_ = convMsgId_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(ConvMsgReadNotify other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Takes the id only if other set it.
                if (other.hasConvMsgId()) {
                    setConvMsgId(other.getConvMsgId());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A failed parse still merges an id read before the error.
                ConvMsgReadNotify parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (ConvMsgReadNotify) e.getUnfinishedMessage();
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

            /**
             * Sets the id and bit 0x1, even for 0.
             */
            public Builder setConvMsgId(long value) {
                bitField0_ |= 0x1;
                convMsgId_ = value;
                return this;
            }

        }
    }

    /** ConvMsgDeliveredNotify { repeated summary = 1 } */
    public static final class ConvMsgDeliveredNotify extends GeneratedMessageLite {
        /**
         * Default has an empty summary list.
         */
        private static final ConvMsgDeliveredNotify defaultInstance = new ConvMsgDeliveredNotify();
        public static final Parser<ConvMsgDeliveredNotify> PARSER = new AbstractParser<ConvMsgDeliveredNotify>() {
            @Override
            public ConvMsgDeliveredNotify parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ConvMsgDeliveredNotify(input, extensionRegistry);
            }
        };
        /**
         * Stays 0; only a repeated field exists here.
         */
        private int bitField0_;
        /**
         * Same element type and field number as GetConvMsgReceiptSummaryResponse, so the two share
         * one wire layout.
         */
        private List<Persistence.ReceiptSummary> summary_ = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private ConvMsgDeliveredNotify() {
        }

        private ConvMsgDeliveredNotify(Builder builder) {
            super(builder);
        }

        /**
         * Each tag-10 entry is parsed with ReceiptSummary.PARSER and appended.
         */
        private ConvMsgDeliveredNotify(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            List<Persistence.ReceiptSummary> summaryRead = new ArrayList<Persistence.ReceiptSummary>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Tag 10 = (1 << 3) | 2.
                            summaryRead.add(input.readMessage(Persistence.ReceiptSummary.PARSER, extensionRegistry));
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
                // Frozen in finally, also after an error.
                summary_ = Collections.unmodifiableList(summaryRead);
                makeExtensionsImmutable();
            }
        }

        public static ConvMsgDeliveredNotify getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ConvMsgDeliveredNotify getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<ConvMsgDeliveredNotify> getParserForType() {
            return PARSER;
        }

        /**
         * The frozen list itself.
         */
        public List<Persistence.ReceiptSummary> getSummaryList() {
            return summary_;
        }

        public int getSummaryCount() {
            return summary_.size();
        }

        /**
         * index must be in 0..getSummaryCount()-1.
         */
        public Persistence.ReceiptSummary getSummary(int index) {
            return summary_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the nested size caches before writing.
            getSerializedSize();
            // Summaries are written in list order.
            for (Persistence.ReceiptSummary value : summary_) {
                output.writeMessage(1, value);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Each summary adds a tag byte, a length varint and its size; one 30-byte summary
            // costs 32.
            for (Persistence.ReceiptSummary value : summary_) {
                size += CodedOutputStream.computeMessageSize(1, value);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ConvMsgDeliveredNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConvMsgDeliveredNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a notify with no summaries.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ConvMsgDeliveredNotify prototype) {
            // Copies the prototype's summaries into a new builder list.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder's list is separate from this notify's.
            return newBuilder(this);
        }

        /**
         * Builds the notify from a growable list of summaries.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ConvMsgDeliveredNotify, Builder> {
            private int bitField0_;
            private List<Persistence.ReceiptSummary> summary_ = new ArrayList<Persistence.ReceiptSummary>();

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // A new list; earlier views keep their entries.
                summary_ = new ArrayList<Persistence.ReceiptSummary>();
                return this;
            }

            @Override
            public Builder clone() {
                // The clone has its own list of the same summary objects.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public ConvMsgDeliveredNotify getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public ConvMsgDeliveredNotify build() {
                return buildPartial();
            }

            @Override
            public ConvMsgDeliveredNotify buildPartial() {
                ConvMsgDeliveredNotify result = new ConvMsgDeliveredNotify(this);
                // Copies and freezes the summaries.
                result.summary_ = Collections.unmodifiableList(new ArrayList<Persistence.ReceiptSummary>(summary_));
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(ConvMsgDeliveredNotify other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's summaries after this builder's.
                summary_.addAll(other.summary_);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A failed parse still appends the summaries read so far.
                ConvMsgDeliveredNotify parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (ConvMsgDeliveredNotify) e.getUnfinishedMessage();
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

            /**
             * A read-only view of the live list.
             */
            public List<Persistence.ReceiptSummary> getSummaryList() {
                return Collections.unmodifiableList(summary_);
            }

            /**
             * Appends at the end.
             */
            public Builder addSummary(Persistence.ReceiptSummary value) {
                summary_.add(value);
                return this;
            }

            /**
             * Builds the nested summary now.
             */
            public Builder addSummary(Persistence.ReceiptSummary.Builder builderForValue) {
                summary_.add(builderForValue.build());
                return this;
            }

            /**
             * Adds each summary in iteration order.
             */
            public Builder addAllSummary(Iterable<? extends Persistence.ReceiptSummary> values) {
                for (Persistence.ReceiptSummary value : values) {
                    summary_.add(value);
                }
                return this;
            }

        }
    }

    /** PartnerReadCursorNotify { cursor = 1, time = 2 } */
    public static final class PartnerReadCursorNotify extends GeneratedMessageLite {
        /**
         * Default has cursor 0 and time 0, neither marked present.
         */
        private static final PartnerReadCursorNotify defaultInstance = new PartnerReadCursorNotify();
        public static final Parser<PartnerReadCursorNotify> PARSER = new AbstractParser<PartnerReadCursorNotify>() {
            @Override
            public PartnerReadCursorNotify parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new PartnerReadCursorNotify(input, extensionRegistry);
            }
        };
        /**
         * 0x1 cursor, 0x2 time.
         */
        private int bitField0_;
        private long cursor_ = 0L;
        private long time_ = 0L;
        private int memoizedSerializedSize = -1;

        private PartnerReadCursorNotify() {
        }

        private PartnerReadCursorNotify(Builder builder) {
            super(builder);
        }

        /**
         * Reads cursor as field 1 and time as field 2; in ConvReadCursor the same values sit at
         * fields 2 and 3, so bytes of one type do not map field for field onto the other.
         */
        private PartnerReadCursorNotify(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = (1 << 3) | 0, the cursor.
                        case 8:
                            bitField0_ |= 0x1;
                            cursor_ = input.readInt64();
                            break;
                        // Tag 16 = (2 << 3) | 0, the time.
                        case 16:
                            bitField0_ |= 0x2;
                            time_ = input.readInt64();
                            break;
                        // Other fields are dropped.
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial notify is attached to the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static PartnerReadCursorNotify getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public PartnerReadCursorNotify getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<PartnerReadCursorNotify> getParserForType() {
            return PARSER;
        }

        public boolean hasCursor() {
            return (bitField0_ & 0x1) != 0;
        }

        /**
         * Returns 0 when absent; check hasCursor.
         */
        public long getCursor() {
            return cursor_;
        }

        public boolean hasTime() {
            return (bitField0_ & 0x2) != 0;
        }

        /**
         * Returns 0 when absent; check hasTime.
         */
        public long getTime() {
            return time_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the cache before writing.
            getSerializedSize();
            // cursor is written before time, in field-number order.
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, cursor_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt64(2, time_);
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
                size += CodedOutputStream.computeInt64Size(1, cursor_);
            }
            if ((bitField0_ & 0x2) != 0) {
                // For cursor 5 and time 1000 the total is 2 + 3 = 5 bytes.
                size += CodedOutputStream.computeInt64Size(2, time_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static PartnerReadCursorNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PartnerReadCursorNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // An empty array parses to a notify with neither field set.
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(PartnerReadCursorNotify prototype) {
            // Copies whichever fields the prototype set.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The builder starts with this notify's values and bits.
            return newBuilder(this);
        }

        /**
         * Holds cursor and time with their bits.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<PartnerReadCursorNotify, Builder> {
            private int bitField0_;
            private long cursor_ = 0L;
            private long time_ = 0L;

            private Builder() {
            }

            @Override
            public Builder clear() {
                // Resets both values and both bits.
                super.clear();
                bitField0_ = 0;
                cursor_ = 0L;
                time_ = 0L;
                return this;
            }

            @Override
            public Builder clone() {
                // A separate copy of both values and bits.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public PartnerReadCursorNotify getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public PartnerReadCursorNotify build() {
                return buildPartial();
            }

            @Override
            public PartnerReadCursorNotify buildPartial() {
                PartnerReadCursorNotify result = new PartnerReadCursorNotify(this);
                // Copies both values and the has-bits.
                result.cursor_ = cursor_;
                result.time_ = time_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(PartnerReadCursorNotify other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Takes cursor and time independently, each only if set in other.
                if (other.hasCursor()) {
                    setCursor(other.getCursor());
                }
                if (other.hasTime()) {
                    setTime(other.getTime());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A failed parse still merges what was read before the error.
                PartnerReadCursorNotify parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (PartnerReadCursorNotify) e.getUnfinishedMessage();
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

            public boolean hasCursor() {
                return (bitField0_ & 0x1) != 0;
            }

            public long getCursor() {
                return cursor_;
            }

            /**
             * Sets cursor and bit 0x1.
             */
            public Builder setCursor(long value) {
                bitField0_ |= 0x1;
                cursor_ = value;
                return this;
            }

            public boolean hasTime() {
                return (bitField0_ & 0x2) != 0;
            }

            public long getTime() {
                return time_;
            }

            /**
             * Sets time and bit 0x2.
             */
            public Builder setTime(long value) {
                bitField0_ |= 0x2;
                time_ = value;
                return this;
            }

        }
    }
}
