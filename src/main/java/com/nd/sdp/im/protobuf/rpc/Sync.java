/*
 * Defines eight immutable lite protobuf message types for the inbox sync and online-query
 * exchanges, each paired with a mutable Builder and a static PARSER. Bytes come in through
 * parseFrom or a Builder's mergeFrom. Both run a private constructor that loops over wire tags,
 * sets one has-bit per optional field and gathers repeated fields into unmodifiable lists. Values
 * go out through writeTo, which first calls getSerializedSize so that the memoized sizes of this
 * message and any nested ones exist before length prefixes are written. Builders keep their own
 * fields and has-bits, and buildPartial copies them into a new message, so later builder changes
 * never reach a built message. InboxMsgArrivedNotify is the element type of the response and batch
 * lists, OnlineInfo is the element of QueryOnlineInfoResponse, and Package.Uri is nested as the
 * sender field.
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
 * Inbox messages of the sync service (0x5014 GetInboxMsg, 0x5015 AckInboxMsg, 20503 QueryOnlineInfo; notifies -20486, -20487).
 * Lite messages in the form protoc 2.6.1 gives them (optimize_for = LITE_RUNTIME); the fields are
 * listed at each class as "name = number". The IM stand-in server in stubs/ uses the same classes.
 */
public final class Sync {
    /**
     * The outer class only groups the nested message types, so the private constructor keeps
     * anyone from creating an instance of it.
     */
    private Sync() {
    }

    /** InboxMsgArrivedNotify { inbox_msg_id = 1, convid = 2, convtype = 3, conv_msg_id = 4, msg_seq = 5, msg_time = 6, sender_ua_uri = 7, content = 8, qos_flag = 9, flag = 10, recall_flag = 11, read = 12, listen = 13, ack = 14 } */
    public static final class InboxMsgArrivedNotify extends GeneratedMessageLite {
        /**
         * Shared empty instance built by the no-argument constructor, so every field keeps its
         * initializer and no has-bit is set. getDefaultInstance returns it, and Builder.mergeFrom
         * compares against it by identity to skip work.
         */
        private static final InboxMsgArrivedNotify defaultInstance = new InboxMsgArrivedNotify();
        /**
         * AbstractParser supplies the public parseFrom overloads and routes each one here. Parsing
         * itself happens in the private stream constructor, so this parser holds no state and one
         * instance serves every caller.
         */
        public static final Parser<InboxMsgArrivedNotify> PARSER = new AbstractParser<InboxMsgArrivedNotify>() {
            @Override
            public InboxMsgArrivedNotify parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new InboxMsgArrivedNotify(input, extensionRegistry);
            }
        };
        /**
         * One has-bit per optional field, in field order: 0x1 for field 1 doubling up to 0x2000
         * for field 14. Getters alone cannot tell an explicit zero from an absent field; the bit
         * can. For example, a message carrying only convid and qos_flag has 0x2 | 0x100 = 0x102
         * here.
         */
        private int bitField0_;
        private long inboxMsgId_ = 0L;
        private String convid_ = "";
        private int convtype_ = 0;
        private long convMsgId_ = 0L;
        private long msgSeq_ = 0L;
        private long msgTime_ = 0L;
        /**
         * Starts as the Uri default instance rather than null, so an unset sender reads as an
         * empty Uri and callers must use hasSenderUaUri to tell absence apart.
         */
        private Package.Uri senderUaUri_ = Package.Uri.getDefaultInstance();
        private ByteString content_ = ByteString.EMPTY;
        private int qosFlag_ = 0;
        private int flag_ = 0;
        private boolean recallFlag_ = false;
        private boolean read_ = false;
        private boolean listen_ = false;
        private boolean ack_ = false;
        /**
         * Cached wire size, with -1 meaning not yet computed. The message has no setters, so a
         * size computed once stays valid for the life of the object.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Used only to create defaultInstance, so every field keeps its declared default.
         */
        private InboxMsgArrivedNotify() {
        }

        /**
         * The builder hands itself to the superclass, and then buildPartial assigns each field and
         * the has-bits directly on the new object.
         */
        private InboxMsgArrivedNotify(Builder builder) {
            super(builder);
        }

        /**
         * Reads tags until readTag returns 0 at end of input, or until skipField reports an
         * end-group tag. Each known tag is the field number shifted left three bits, OR'd with the
         * wire type: 8 = (1<<3)|0 is varint field 1, and 18 = (2<<3)|2 is length-delimited field
         * 2. If a scalar field appears twice, the later value overwrites the earlier one.
         */
        private InboxMsgArrivedNotify(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            try {
                boolean done = false;
                while (!done) {
                    // A return of 0 means the input is exhausted; case 0 turns that into the
                    // normal end of the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            // The has-bit is set before the value is read. If the read throws, the
                            // unfinished message attached to the exception carries the bit with
                            // the field's earlier value.
                            bitField0_ |= 0x1;
                            inboxMsgId_ = input.readInt64();
                            break;
                        case 18:
                            bitField0_ |= 0x2;
                            convid_ = input.readString();
                            break;
                        case 24:
                            bitField0_ |= 0x4;
                            convtype_ = input.readInt32();
                            break;
                        case 32:
                            bitField0_ |= 0x8;
                            convMsgId_ = input.readInt64();
                            break;
                        case 40:
                            bitField0_ |= 0x10;
                            msgSeq_ = input.readInt64();
                            break;
                        case 48:
                            bitField0_ |= 0x20;
                            msgTime_ = input.readInt64();
                            break;
                        case 58:
                            bitField0_ |= 0x40;
                            // readMessage reads a varint length, then parses a Uri through its
                            // PARSER within that limit. A second tag 58 replaces the earlier Uri
                            // outright rather than combining the two.
                            senderUaUri_ = input.readMessage(Package.Uri.PARSER, extensionRegistry);
                            break;
                        case 66:
                            bitField0_ |= 0x80;
                            // Tag 66 = (8<<3)|2, a length-delimited field; the payload is kept as
                            // raw bytes with no decoding.
                            content_ = input.readBytes();
                            break;
                        case 72:
                            bitField0_ |= 0x100;
                            qosFlag_ = input.readInt32();
                            break;
                        case 80:
                            bitField0_ |= 0x200;
                            flag_ = input.readInt32();
                            break;
                        case 88:
                            bitField0_ |= 0x400;
                            // Tag 88 = (11<<3)|0; readBool treats any nonzero varint as true.
                            recallFlag_ = input.readBool();
                            break;
                        case 96:
                            bitField0_ |= 0x800;
                            read_ = input.readBool();
                            break;
                        case 104:
                            bitField0_ |= 0x1000;
                            listen_ = input.readBool();
                            break;
                        case 112:
                            bitField0_ |= 0x2000;
                            ack_ = input.readBool();
                            break;
                        default:
                            // Unknown tags are skipped and dropped, so they do not survive a
                            // parse-then-write round trip. A false return marks an end-group tag
                            // and stops the loop.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching this partly filled object lets Builder.mergeFrom recover every field
                // read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped with the same message text, so callers of the
                // parser only ever see InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Placed in finally so that it runs whether the loop ends normally or by an
                // exception.
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the one shared empty instance, not a new object, so identity comparisons with it
         * are meaningful.
         */
        public static InboxMsgArrivedNotify getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public InboxMsgArrivedNotify getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<InboxMsgArrivedNotify> getParserForType() {
            return PARSER;
        }

        /**
         * Each has-method tests its field's bit. The paired getter returns the stored value, which
         * is the field's initializer when the bit is clear, e.g. 0 here.
         */
        public boolean hasInboxMsgId() {
            return (bitField0_ & 0x1) != 0;
        }

        public long getInboxMsgId() {
            return inboxMsgId_;
        }

        public boolean hasConvid() {
            return (bitField0_ & 0x2) != 0;
        }

        /**
         * Returns "" when convid was never set or parsed.
         */
        public String getConvid() {
            return convid_;
        }

        public boolean hasConvtype() {
            return (bitField0_ & 0x4) != 0;
        }

        public int getConvtype() {
            return convtype_;
        }

        public boolean hasConvMsgId() {
            return (bitField0_ & 0x8) != 0;
        }

        public long getConvMsgId() {
            return convMsgId_;
        }

        public boolean hasMsgSeq() {
            return (bitField0_ & 0x10) != 0;
        }

        public long getMsgSeq() {
            return msgSeq_;
        }

        public boolean hasMsgTime() {
            return (bitField0_ & 0x20) != 0;
        }

        public long getMsgTime() {
            return msgTime_;
        }

        public boolean hasSenderUaUri() {
            return (bitField0_ & 0x40) != 0;
        }

        /**
         * Never a null reference: unset gives the Uri default instance, and both the builder
         * setter and the parser supply non-null values.
         */
        public Package.Uri getSenderUaUri() {
            return senderUaUri_;
        }

        public boolean hasContent() {
            return (bitField0_ & 0x80) != 0;
        }

        /**
         * Returns ByteString.EMPTY when content was never set.
         */
        public ByteString getContent() {
            return content_;
        }

        public boolean hasQosFlag() {
            return (bitField0_ & 0x100) != 0;
        }

        public int getQosFlag() {
            return qosFlag_;
        }

        public boolean hasFlag() {
            return (bitField0_ & 0x200) != 0;
        }

        public int getFlag() {
            return flag_;
        }

        public boolean hasRecallFlag() {
            return (bitField0_ & 0x400) != 0;
        }

        public boolean getRecallFlag() {
            return recallFlag_;
        }

        public boolean hasRead() {
            return (bitField0_ & 0x800) != 0;
        }

        public boolean getRead() {
            return read_;
        }

        public boolean hasListen() {
            return (bitField0_ & 0x1000) != 0;
        }

        public boolean getListen() {
            return listen_;
        }

        public boolean hasAck() {
            return (bitField0_ & 0x2000) != 0;
        }

        public boolean getAck() {
            return ack_;
        }

        /**
         * No field is required, so this is true for any content, and build() and parseFrom never
         * reject a message for missing fields.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Computing the size first fills this message's cache and asks the nested Uri for its
            // size, so the length prefix written for field 7 uses a ready value.
            getSerializedSize();
            // Only fields whose bit is set are written, in field-number order. For example, with
            // only inbox_msg_id = 300 set, the output is 08 AC 02: the tag, then 300 as a two-byte
            // varint.
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, inboxMsgId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                // Writes the tag, the UTF-8 byte length as a varint, then the UTF-8 bytes.
                output.writeString(2, convid_);
            }
            if ((bitField0_ & 0x4) != 0) {
                output.writeInt32(3, convtype_);
            }
            if ((bitField0_ & 0x8) != 0) {
                output.writeInt64(4, convMsgId_);
            }
            if ((bitField0_ & 0x10) != 0) {
                output.writeInt64(5, msgSeq_);
            }
            if ((bitField0_ & 0x20) != 0) {
                output.writeInt64(6, msgTime_);
            }
            if ((bitField0_ & 0x40) != 0) {
                // Writes tag 58, the Uri's serialized size as a varint, then the Uri's own fields.
                output.writeMessage(7, senderUaUri_);
            }
            if ((bitField0_ & 0x80) != 0) {
                output.writeBytes(8, content_);
            }
            if ((bitField0_ & 0x100) != 0) {
                // A negative int32 is sign-extended and takes a 10-byte varint. A qos_flag of -1
                // therefore costs 11 bytes with its tag.
                output.writeInt32(9, qosFlag_);
            }
            if ((bitField0_ & 0x200) != 0) {
                output.writeInt32(10, flag_);
            }
            if ((bitField0_ & 0x400) != 0) {
                // Each of the four bool fields costs two bytes when set: one tag byte, because
                // field numbers up to 15 fit in one tag byte, and one value byte.
                output.writeBool(11, recallFlag_);
            }
            if ((bitField0_ & 0x800) != 0) {
                output.writeBool(12, read_);
            }
            if ((bitField0_ & 0x1000) != 0) {
                output.writeBool(13, listen_);
            }
            if ((bitField0_ & 0x2000) != 0) {
                output.writeBool(14, ack_);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size once it has been computed. Zero is a valid cached size for a
            // message with no fields set, which is why -1 marks "not computed".
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x1) != 0) {
                // The size is tag bytes plus varint bytes: for inbox_msg_id = 300 that is 1 + 2 =
                // 3. A negative int64 always needs 10 varint bytes, so 11 in total.
                size += CodedOutputStream.computeInt64Size(1, inboxMsgId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                // This is the tag, plus the varint length, plus the UTF-8 byte count. For example,
                // "abc" gives 1 + 1 + 3 = 5.
                size += CodedOutputStream.computeStringSize(2, convid_);
            }
            if ((bitField0_ & 0x4) != 0) {
                size += CodedOutputStream.computeInt32Size(3, convtype_);
            }
            if ((bitField0_ & 0x8) != 0) {
                size += CodedOutputStream.computeInt64Size(4, convMsgId_);
            }
            if ((bitField0_ & 0x10) != 0) {
                size += CodedOutputStream.computeInt64Size(5, msgSeq_);
            }
            if ((bitField0_ & 0x20) != 0) {
                size += CodedOutputStream.computeInt64Size(6, msgTime_);
            }
            if ((bitField0_ & 0x40) != 0) {
                // This adds the tag byte, the varint of the Uri's size and that size itself, which
                // makes the nested Uri compute its own size.
                size += CodedOutputStream.computeMessageSize(7, senderUaUri_);
            }
            if ((bitField0_ & 0x80) != 0) {
                size += CodedOutputStream.computeBytesSize(8, content_);
            }
            if ((bitField0_ & 0x100) != 0) {
                size += CodedOutputStream.computeInt32Size(9, qosFlag_);
            }
            if ((bitField0_ & 0x200) != 0) {
                size += CodedOutputStream.computeInt32Size(10, flag_);
            }
            if ((bitField0_ & 0x400) != 0) {
                size += CodedOutputStream.computeBoolSize(11, recallFlag_);
            }
            if ((bitField0_ & 0x800) != 0) {
                size += CodedOutputStream.computeBoolSize(12, read_);
            }
            if ((bitField0_ & 0x1000) != 0) {
                size += CodedOutputStream.computeBoolSize(13, listen_);
            }
            if ((bitField0_ & 0x2000) != 0) {
                size += CodedOutputStream.computeBoolSize(14, ack_);
            }
            // Two threads racing here each compute the same number from the same fields and store
            // it, so the cache needs no lock.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses a whole buffer through PARSER. On malformed input it throws
         * InvalidProtocolBufferException and returns no partial result; use Builder.mergeFrom to
         * keep partial fields.
         */
        public static InboxMsgArrivedNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static InboxMsgArrivedNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Starts with every field at its default and no has-bits set.
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Copies only the fields whose has-bit is set in the prototype. For an unset field the
         * builder keeps its own default.
         */
        public static Builder newBuilder(InboxMsgArrivedNotify prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Returns a new builder filled from this message. Changes to it never alter this instance.
         */
        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of the message, holding its own copy of every field and has-bit.
         * Setters return the builder so calls can be chained, and build() snapshots the current
         * state into a new immutable message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<InboxMsgArrivedNotify, Builder> {
            /**
             * Uses the same bit layout as the message, so buildPartial can copy it as a single
             * int.
             */
            private int bitField0_;
            private long inboxMsgId_ = 0L;
            private String convid_ = "";
            private int convtype_ = 0;
            private long convMsgId_ = 0L;
            private long msgSeq_ = 0L;
            private long msgTime_ = 0L;
            private Package.Uri senderUaUri_ = Package.Uri.getDefaultInstance();
            private ByteString content_ = ByteString.EMPTY;
            private int qosFlag_ = 0;
            private int flag_ = 0;
            private boolean recallFlag_ = false;
            private boolean read_ = false;
            private boolean listen_ = false;
            private boolean ack_ = false;

            private Builder() {
            }

            /**
             * After super.clear(), every field and the has-bits are reset so the builder behaves
             * like a new one. Messages built earlier keep their own values.
             */
            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                inboxMsgId_ = 0L;
                convid_ = "";
                convtype_ = 0;
                convMsgId_ = 0L;
                msgSeq_ = 0L;
                msgTime_ = 0L;
                senderUaUri_ = Package.Uri.getDefaultInstance();
                content_ = ByteString.EMPTY;
                qosFlag_ = 0;
                flag_ = 0;
                recallFlag_ = false;
                read_ = false;
                listen_ = false;
                ack_ = false;
                return this;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public InboxMsgArrivedNotify getDefaultInstanceForType() {
                return defaultInstance;
            }

            /**
             * With no required fields there is nothing to validate, so build and buildPartial
             * produce the same result.
             */
            @Override
            public InboxMsgArrivedNotify build() {
                return buildPartial();
            }

            @Override
            public InboxMsgArrivedNotify buildPartial() {
                // The new message gets each field by assignment. Later setter calls replace
                // builder fields and leave this result untouched.
                InboxMsgArrivedNotify result = new InboxMsgArrivedNotify(this);
                result.inboxMsgId_ = inboxMsgId_;
                result.convid_ = convid_;
                result.convtype_ = convtype_;
                result.convMsgId_ = convMsgId_;
                result.msgSeq_ = msgSeq_;
                result.msgTime_ = msgTime_;
                result.senderUaUri_ = senderUaUri_;
                result.content_ = content_;
                result.qosFlag_ = qosFlag_;
                result.flag_ = flag_;
                result.recallFlag_ = recallFlag_;
                result.read_ = read_;
                result.listen_ = listen_;
                result.ack_ = ack_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(InboxMsgArrivedNotify other) {
                // This shortcut compares identity only. An empty parsed message is a different
                // object, but it falls through the has-checks below with the same result, since
                // none of its bits are set.
                if (other == defaultInstance) {
                    return this;
                }
                // Only fields set in other are copied, and fields set only in this builder
                // survive. For example, with builder msgSeq=5 and flag=1, merging an other that
                // sets only msgSeq=9 leaves msgSeq=9 and flag=1.
                if (other.hasInboxMsgId()) {
                    setInboxMsgId(other.getInboxMsgId());
                }
                if (other.hasConvid()) {
                    setConvid(other.getConvid());
                }
                if (other.hasConvtype()) {
                    setConvtype(other.getConvtype());
                }
                if (other.hasConvMsgId()) {
                    setConvMsgId(other.getConvMsgId());
                }
                if (other.hasMsgSeq()) {
                    setMsgSeq(other.getMsgSeq());
                }
                if (other.hasMsgTime()) {
                    setMsgTime(other.getMsgTime());
                }
                // The whole Uri reference from other replaces the current one; its fields are not
                // combined with the builder's Uri.
                if (other.hasSenderUaUri()) {
                    setSenderUaUri(other.getSenderUaUri());
                }
                if (other.hasContent()) {
                    setContent(other.getContent());
                }
                if (other.hasQosFlag()) {
                    setQosFlag(other.getQosFlag());
                }
                if (other.hasFlag()) {
                    setFlag(other.getFlag());
                }
                if (other.hasRecallFlag()) {
                    setRecallFlag(other.getRecallFlag());
                }
                if (other.hasRead()) {
                    setRead(other.getRead());
                }
                if (other.hasListen()) {
                    setListen(other.getListen());
                }
                if (other.hasAck()) {
                    setAck(other.getAck());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // This is a partial-merge pattern: on failure, the catch takes the unfinished
                // message from the exception and the finally merges it before the exception
                // propagates. The builder then holds every field read before the error.
                InboxMsgArrivedNotify parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The exception exposes the unfinished message as a general lite message, so
                    // it is cast back to this type.
                    parsed = (InboxMsgArrivedNotify) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // parsed stays null when the parser threw with no unfinished message attached;
                    // nothing is merged then.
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

            public boolean hasInboxMsgId() {
                return (bitField0_ & 0x1) != 0;
            }

            public long getInboxMsgId() {
                return inboxMsgId_;
            }

            /**
             * Setting the bit even for 0 makes an explicit zero go onto the wire. setInboxMsgId(0)
             * serializes as 08 00 (two bytes), while an unset field writes nothing.
             */
            public Builder setInboxMsgId(long value) {
                bitField0_ |= 0x1;
                inboxMsgId_ = value;
                return this;
            }

            public boolean hasConvid() {
                return (bitField0_ & 0x2) != 0;
            }

            public String getConvid() {
                return convid_;
            }

            /**
             * A null is rejected before the bit or field changes, so a failed call leaves the
             * builder as it was.
             */
            public Builder setConvid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x2;
                convid_ = value;
                return this;
            }

            public boolean hasConvtype() {
                return (bitField0_ & 0x4) != 0;
            }

            public int getConvtype() {
                return convtype_;
            }

            /**
             * Any int is accepted. A negative value will still cost ten varint bytes when written.
             */
            public Builder setConvtype(int value) {
                bitField0_ |= 0x4;
                convtype_ = value;
                return this;
            }

            public boolean hasConvMsgId() {
                return (bitField0_ & 0x8) != 0;
            }

            public long getConvMsgId() {
                return convMsgId_;
            }

            public Builder setConvMsgId(long value) {
                bitField0_ |= 0x8;
                convMsgId_ = value;
                return this;
            }

            public boolean hasMsgSeq() {
                return (bitField0_ & 0x10) != 0;
            }

            public long getMsgSeq() {
                return msgSeq_;
            }

            public Builder setMsgSeq(long value) {
                bitField0_ |= 0x10;
                msgSeq_ = value;
                return this;
            }

            public boolean hasMsgTime() {
                return (bitField0_ & 0x20) != 0;
            }

            public long getMsgTime() {
                return msgTime_;
            }

            public Builder setMsgTime(long value) {
                bitField0_ |= 0x20;
                msgTime_ = value;
                return this;
            }

            public boolean hasSenderUaUri() {
                return (bitField0_ & 0x40) != 0;
            }

            public Package.Uri getSenderUaUri() {
                return senderUaUri_;
            }

            /**
             * Rejects null before touching state. The value is stored by reference and later
             * copied into built messages the same way.
             */
            public Builder setSenderUaUri(Package.Uri value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x40;
                senderUaUri_ = value;
                return this;
            }

            public boolean hasContent() {
                return (bitField0_ & 0x80) != 0;
            }

            public ByteString getContent() {
                return content_;
            }

            /**
             * Rejects null before touching state. ByteString.EMPTY is accepted and still sets the
             * bit, so it serializes as tag 66 followed by a zero length.
             */
            public Builder setContent(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x80;
                content_ = value;
                return this;
            }

            public boolean hasQosFlag() {
                return (bitField0_ & 0x100) != 0;
            }

            public int getQosFlag() {
                return qosFlag_;
            }

            public Builder setQosFlag(int value) {
                bitField0_ |= 0x100;
                qosFlag_ = value;
                return this;
            }

            public boolean hasFlag() {
                return (bitField0_ & 0x200) != 0;
            }

            public int getFlag() {
                return flag_;
            }

            public Builder setFlag(int value) {
                bitField0_ |= 0x200;
                flag_ = value;
                return this;
            }

            public boolean hasRecallFlag() {
                return (bitField0_ & 0x400) != 0;
            }

            public boolean getRecallFlag() {
                return recallFlag_;
            }

            /**
             * The bit records that the flag was set even when the value is false, so false is
             * written explicitly as 58 00.
             */
            public Builder setRecallFlag(boolean value) {
                bitField0_ |= 0x400;
                recallFlag_ = value;
                return this;
            }

            public boolean hasRead() {
                return (bitField0_ & 0x800) != 0;
            }

            public boolean getRead() {
                return read_;
            }

            public Builder setRead(boolean value) {
                bitField0_ |= 0x800;
                read_ = value;
                return this;
            }

            public boolean hasListen() {
                return (bitField0_ & 0x1000) != 0;
            }

            public boolean getListen() {
                return listen_;
            }

            public Builder setListen(boolean value) {
                bitField0_ |= 0x1000;
                listen_ = value;
                return this;
            }

            public boolean hasAck() {
                return (bitField0_ & 0x2000) != 0;
            }

            public boolean getAck() {
                return ack_;
            }

            /**
             * Last of the four bool setters, for field 14, whose tag is 112 = (14<<3)|0.
             */
            public Builder setAck(boolean value) {
                bitField0_ |= 0x2000;
                ack_ = value;
                return this;
            }

        }
    }

    /** GetInboxMsgRequest { start_inbox_id = 1, limit = 2 } */
    public static final class GetInboxMsgRequest extends GeneratedMessageLite {
        /**
         * Shared empty request with neither field set.
         */
        private static final GetInboxMsgRequest defaultInstance = new GetInboxMsgRequest();
        public static final Parser<GetInboxMsgRequest> PARSER = new AbstractParser<GetInboxMsgRequest>() {
            @Override
            public GetInboxMsgRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GetInboxMsgRequest(input, extensionRegistry);
            }
        };
        /**
         * 0x1 marks start_inbox_id and 0x2 marks limit.
         */
        private int bitField0_;
        private long startInboxId_ = 0L;
        private int limit_ = 0;
        private int memoizedSerializedSize = -1;

        private GetInboxMsgRequest() {
        }

        private GetInboxMsgRequest(Builder builder) {
            super(builder);
        }

        /**
         * The same tag loop as the notify parser, with two varint tags: 8 for field 1 and 16 =
         * (2<<3)|0 for field 2. Later duplicates overwrite earlier ones, and unknown tags are
         * skipped.
         */
        private GetInboxMsgRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
                            startInboxId_ = input.readInt64();
                            break;
                        case 16:
                            bitField0_ |= 0x2;
                            limit_ = input.readInt32();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Hands the partly parsed request to the exception so a builder merge can keep
                // whatever was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static GetInboxMsgRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GetInboxMsgRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<GetInboxMsgRequest> getParserForType() {
            return PARSER;
        }

        /**
         * The bit tells whether the start id was sent at all; getStartInboxId returns 0 in both
         * the unset case and the explicit-zero case.
         */
        public boolean hasStartInboxId() {
            return (bitField0_ & 0x1) != 0;
        }

        public long getStartInboxId() {
            return startInboxId_;
        }

        public boolean hasLimit() {
            return (bitField0_ & 0x2) != 0;
        }

        /**
         * Returns 0 when limit was not set; check hasLimit to tell absence from an explicit zero.
         */
        public int getLimit() {
            return limit_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the size cache before writing, as every message here does, so
            // getSerializedSize and writeTo agree.
            getSerializedSize();
            // For example, start_inbox_id = 100 and limit = 20 serialize as 08 64 10 14, four
            // bytes, since both values fit in one varint byte.
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, startInboxId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt32(2, limit_);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached total once it is known.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 0x1) != 0) {
                // A start id of 100 costs 1 + 1 = 2 bytes, while 128 already needs a two-byte
                // varint, so 3 bytes.
                size += CodedOutputStream.computeInt64Size(1, startInboxId_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputStream.computeInt32Size(2, limit_);
            }
            memoizedSerializedSize = size;
            // Each racing thread stores the same computed total.
            return size;
        }

        /**
         * Decodes a complete request buffer. Malformed bytes throw instead of yielding a partial
         * request.
         */
        public static GetInboxMsgRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetInboxMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Copies just the set fields of the prototype, as its has-bits report them.
         */
        public static Builder newBuilder(GetInboxMsgRequest prototype) {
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
         * Mutable request builder with the same two fields and bit layout as the message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetInboxMsgRequest, Builder> {
            private int bitField0_;
            private long startInboxId_ = 0L;
            private int limit_ = 0;

            private Builder() {
            }

            @Override
            public Builder clear() {
                // Resets both fields and the bits. Messages already built from this builder keep
                // their values.
                super.clear();
                bitField0_ = 0;
                startInboxId_ = 0L;
                limit_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                // A snapshot followed by a merge gives an independent builder with the same set
                // fields.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public GetInboxMsgRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public GetInboxMsgRequest build() {
                // No validation is needed, so this returns the buildPartial snapshot.
                return buildPartial();
            }

            @Override
            public GetInboxMsgRequest buildPartial() {
                // Copies both fields and then the bits as one int.
                GetInboxMsgRequest result = new GetInboxMsgRequest(this);
                result.startInboxId_ = startInboxId_;
                result.limit_ = limit_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(GetInboxMsgRequest other) {
                // Identity shortcut for the shared empty request.
                if (other == defaultInstance) {
                    return this;
                }
                // Each field is copied only when other has it set. A limit present here but absent
                // in other is kept.
                if (other.hasStartInboxId()) {
                    setStartInboxId(other.getStartInboxId());
                }
                if (other.hasLimit()) {
                    setLimit(other.getLimit());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses into a temporary message, then merges it field by field; on failure,
                // whatever was read before the error is still merged before the exception leaves.
                GetInboxMsgRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (GetInboxMsgRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        // Skipped when no unfinished message came back with the exception.
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public boolean hasStartInboxId() {
                return (bitField0_ & 0x1) != 0;
            }

            public long getStartInboxId() {
                return startInboxId_;
            }

            /**
             * Marks the field present even for 0, so a zero start id is sent as 08 00.
             */
            public Builder setStartInboxId(long value) {
                bitField0_ |= 0x1;
                startInboxId_ = value;
                return this;
            }

            public boolean hasLimit() {
                return (bitField0_ & 0x2) != 0;
            }

            public int getLimit() {
                return limit_;
            }

            /**
             * Marks limit present. A negative limit serializes as an 11-byte field because int32
             * varints sign-extend to ten bytes.
             */
            public Builder setLimit(int value) {
                bitField0_ |= 0x2;
                limit_ = value;
                return this;
            }

        }
    }

    /** GetInboxMsgResponse { repeated msg = 1 } */
    public static final class GetInboxMsgResponse extends GeneratedMessageLite {
        /**
         * Shared empty response with an empty message list.
         */
        private static final GetInboxMsgResponse defaultInstance = new GetInboxMsgResponse();
        public static final Parser<GetInboxMsgResponse> PARSER = new AbstractParser<GetInboxMsgResponse>() {
            @Override
            public GetInboxMsgResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GetInboxMsgResponse(input, extensionRegistry);
            }
        };
        /**
         * Repeated fields keep no has-bit; presence shows only as a non-empty list.
         */
        private int bitField0_;
        /**
         * Starts as the shared immutable empty list. Parsing and buildPartial replace it with an
         * unmodifiable list, so callers of getMsgList cannot add to or remove from a message's
         * entries.
         */
        private List<InboxMsgArrivedNotify> msg_ = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private GetInboxMsgResponse() {
        }

        private GetInboxMsgResponse(Builder builder) {
            super(builder);
        }

        private GetInboxMsgResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Entries gather in a local list first, which the finally block wraps and stores
            // whether parsing ends normally or fails.
            List<InboxMsgArrivedNotify> msgRead = new ArrayList<InboxMsgArrivedNotify>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Tag 10 = (1<<3)|2. Each occurrence parses one nested notify within
                            // its length prefix and appends it, so wire order becomes list order.
                            msgRead.add(input.readMessage(InboxMsgArrivedNotify.PARSER, extensionRegistry));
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
                // Storing the list in finally means that even an unfinished message from a failed
                // parse has an unmodifiable list of every entry read before the error.
                msg_ = Collections.unmodifiableList(msgRead);
                makeExtensionsImmutable();
            }
        }

        public static GetInboxMsgResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GetInboxMsgResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<GetInboxMsgResponse> getParserForType() {
            return PARSER;
        }

        /**
         * Returns the stored unmodifiable list itself, not a copy.
         */
        public List<InboxMsgArrivedNotify> getMsgList() {
            return msg_;
        }

        /**
         * Returns 0 for an empty response, including the default instance.
         */
        public int getMsgCount() {
            return msg_.size();
        }

        public InboxMsgArrivedNotify getMsg(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to getMsgCount() - 1.
            return msg_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Filling the cache also computes and caches each element's size, so the per-element
            // length prefixes below reuse those values.
            getSerializedSize();
            // Each element is written as its own tag-10 record in list order. An empty list writes
            // nothing, so an empty response is zero bytes.
            for (InboxMsgArrivedNotify value : msg_) {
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
            // Each element costs one tag byte, plus the varint of its size, plus that size. For
            // example, two elements of 3 bytes each give 2 × (1 + 1 + 3) = 10.
            for (InboxMsgArrivedNotify value : msg_) {
                size += CodedOutputStream.computeMessageSize(1, value);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Decodes a full response; a malformed nested entry fails the whole call.
         */
        public static GetInboxMsgResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GetInboxMsgResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * The new builder starts with a copy of the prototype's entries in order.
         */
        public static Builder newBuilder(GetInboxMsgResponse prototype) {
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
         * Builder whose list is a plain mutable ArrayList, owned by this builder alone until
         * buildPartial copies it.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetInboxMsgResponse, Builder> {
            private int bitField0_;
            private List<InboxMsgArrivedNotify> msg_ = new ArrayList<InboxMsgArrivedNotify>();

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // A new list is assigned rather than the old one being emptied, so a view returned
                // earlier by getMsgList keeps showing the old entries.
                msg_ = new ArrayList<InboxMsgArrivedNotify>();
                return this;
            }

            @Override
            public Builder clone() {
                // buildPartial copies the list, so the clone and this builder do not share a list
                // afterwards.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public GetInboxMsgResponse getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public GetInboxMsgResponse build() {
                return buildPartial();
            }

            @Override
            public GetInboxMsgResponse buildPartial() {
                GetInboxMsgResponse result = new GetInboxMsgResponse(this);
                // The entries are copied into a fresh ArrayList before wrapping, so later addMsg
                // calls on the builder never show up in the built response.
                result.msg_ = Collections.unmodifiableList(new ArrayList<InboxMsgArrivedNotify>(msg_));
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(GetInboxMsgResponse other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's entries after the existing ones without removing duplicates. For
                // example, builder [a] merged with other [b, c] gives [a, b, c].
                msg_.addAll(other.msg_);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                GetInboxMsgResponse parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (GetInboxMsgResponse) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        // Appends whatever entries were parsed before any failure.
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
             * Returns a live read-only view: later addMsg calls show through it, but it cannot be
             * used to change the list.
             */
            public List<InboxMsgArrivedNotify> getMsgList() {
                return Collections.unmodifiableList(msg_);
            }

            /**
             * Appends at the end; list order is the order in which entries will be serialized.
             */
            public Builder addMsg(InboxMsgArrivedNotify value) {
                msg_.add(value);
                return this;
            }

            /**
             * The given builder is built right away, so later changes to it do not reach this
             * list.
             */
            public Builder addMsg(InboxMsgArrivedNotify.Builder builderForValue) {
                msg_.add(builderForValue.build());
                return this;
            }

            /**
             * Appends each element of the iterable in iteration order; an empty iterable changes
             * nothing.
             */
            public Builder addAllMsg(Iterable<? extends InboxMsgArrivedNotify> values) {
                for (InboxMsgArrivedNotify value : values) {
                    msg_.add(value);
                }
                return this;
            }

        }
    }

    /** AckInboxMsgRequest { inbox_msg_id = 1 } */
    public static final class AckInboxMsgRequest extends GeneratedMessageLite {
        /**
         * Shared empty acknowledgement with no id set.
         */
        private static final AckInboxMsgRequest defaultInstance = new AckInboxMsgRequest();
        public static final Parser<AckInboxMsgRequest> PARSER = new AbstractParser<AckInboxMsgRequest>() {
            @Override
            public AckInboxMsgRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new AckInboxMsgRequest(input, extensionRegistry);
            }
        };
        /**
         * Only bit 0x1 is used, for inbox_msg_id.
         */
        private int bitField0_;
        private long inboxMsgId_ = 0L;
        private int memoizedSerializedSize = -1;

        private AckInboxMsgRequest() {
        }

        private AckInboxMsgRequest(Builder builder) {
            super(builder);
        }

        /**
         * A single known tag, 8, the varint for field 1. A repeated tag keeps the last value, and
         * everything else is skipped.
         */
        private AckInboxMsgRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
                            inboxMsgId_ = input.readInt64();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Passes on the partly read request so a builder merge can keep it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static AckInboxMsgRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public AckInboxMsgRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<AckInboxMsgRequest> getParserForType() {
            return PARSER;
        }

        /**
         * Reports whether an id was sent; getInboxMsgId alone returns 0 for both unset and zero.
         */
        public boolean hasInboxMsgId() {
            return (bitField0_ & 0x1) != 0;
        }

        public long getInboxMsgId() {
            return inboxMsgId_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the cache before writing, like the other messages here.
            getSerializedSize();
            // With the id unset, the request serializes to zero bytes; with id 1 it is 08 01.
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt64(1, inboxMsgId_);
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
                // An id of 1 costs 2 bytes, and any negative id costs 11 bytes because of ten-byte
                // sign extension.
                size += CodedOutputStream.computeInt64Size(1, inboxMsgId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Decodes a full acknowledgement buffer, throwing on malformed input.
         */
        public static AckInboxMsgRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AckInboxMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Copies the id only if the prototype has it set.
         */
        public static Builder newBuilder(AckInboxMsgRequest prototype) {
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
         * Mutable builder holding one optional id and its bit.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<AckInboxMsgRequest, Builder> {
            private int bitField0_;
            private long inboxMsgId_ = 0L;

            private Builder() {
            }

            @Override
            public Builder clear() {
                // Resets the id and its bit; messages built earlier are unaffected.
                super.clear();
                bitField0_ = 0;
                inboxMsgId_ = 0L;
                return this;
            }

            @Override
            public Builder clone() {
                // Gives an independent builder carrying the same id state.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public AckInboxMsgRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public AckInboxMsgRequest build() {
                // No required field, so this is the same as buildPartial.
                return buildPartial();
            }

            @Override
            public AckInboxMsgRequest buildPartial() {
                // Copies the id and the bit into the new request.
                AckInboxMsgRequest result = new AckInboxMsgRequest(this);
                result.inboxMsgId_ = inboxMsgId_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(AckInboxMsgRequest other) {
                // Skips the shared empty request by identity.
                if (other == defaultInstance) {
                    return this;
                }
                // The id is overwritten only when other has it set.
                if (other.hasInboxMsgId()) {
                    setInboxMsgId(other.getInboxMsgId());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses and merges; on failure, anything already read is merged before the
                // exception propagates.
                AckInboxMsgRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (AckInboxMsgRequest) e.getUnfinishedMessage();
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

            public boolean hasInboxMsgId() {
                return (bitField0_ & 0x1) != 0;
            }

            public long getInboxMsgId() {
                return inboxMsgId_;
            }

            /**
             * Marks the id present even when it is 0.
             */
            public Builder setInboxMsgId(long value) {
                bitField0_ |= 0x1;
                inboxMsgId_ = value;
                return this;
            }

        }
    }

    /** InboxMsgArrivedNotifyBatch { repeated msg = 1, max_inbox_id = 2, remain = 3 } */
    public static final class InboxMsgArrivedNotifyBatch extends GeneratedMessageLite {
        /**
         * Shared empty batch: no entries, and neither scalar set.
         */
        private static final InboxMsgArrivedNotifyBatch defaultInstance = new InboxMsgArrivedNotifyBatch();
        public static final Parser<InboxMsgArrivedNotifyBatch> PARSER = new AbstractParser<InboxMsgArrivedNotifyBatch>() {
            @Override
            public InboxMsgArrivedNotifyBatch parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new InboxMsgArrivedNotifyBatch(input, extensionRegistry);
            }
        };
        /**
         * 0x2 marks max_inbox_id and 0x4 marks remain; the repeated field 1 has no bit, so 0x1 is
         * never set.
         */
        private int bitField0_;
        /**
         * Replaced by an unmodifiable list when the batch is parsed or built; the empty default is
         * shared.
         */
        private List<InboxMsgArrivedNotify> msg_ = Collections.emptyList();
        private long maxInboxId_ = 0L;
        private int remain_ = 0;
        private int memoizedSerializedSize = -1;

        private InboxMsgArrivedNotifyBatch() {
        }

        private InboxMsgArrivedNotifyBatch(Builder builder) {
            super(builder);
        }

        private InboxMsgArrivedNotifyBatch(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Entries gather locally and are stored in the finally block, so even a failed parse
            // leaves the entries read so far.
            List<InboxMsgArrivedNotify> msgRead = new ArrayList<InboxMsgArrivedNotify>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Each tag-10 record is one nested notify and is appended in wire
                            // order.
                            msgRead.add(input.readMessage(InboxMsgArrivedNotify.PARSER, extensionRegistry));
                            break;
                        // Tag 16 = (2<<3)|0, the varint max_inbox_id; a repeated occurrence keeps
                        // the last value.
                        case 16:
                            bitField0_ |= 0x2;
                            maxInboxId_ = input.readInt64();
                            break;
                        // Tag 24 = (3<<3)|0, the varint remain count.
                        case 24:
                            bitField0_ |= 0x4;
                            remain_ = input.readInt32();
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
                // Wrapping here makes the list read-only on both success and failure paths.
                msg_ = Collections.unmodifiableList(msgRead);
                makeExtensionsImmutable();
            }
        }

        public static InboxMsgArrivedNotifyBatch getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public InboxMsgArrivedNotifyBatch getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<InboxMsgArrivedNotifyBatch> getParserForType() {
            return PARSER;
        }

        /**
         * Returns the stored unmodifiable list directly.
         */
        public List<InboxMsgArrivedNotify> getMsgList() {
            return msg_;
        }

        public int getMsgCount() {
            return msg_.size();
        }

        /**
         * Throws IndexOutOfBoundsException outside 0 to getMsgCount() - 1.
         */
        public InboxMsgArrivedNotify getMsg(int index) {
            return msg_.get(index);
        }

        /**
         * Absence and an explicit 0 both give getMaxInboxId() == 0; this bit separates them.
         */
        public boolean hasMaxInboxId() {
            return (bitField0_ & 0x2) != 0;
        }

        public long getMaxInboxId() {
            return maxInboxId_;
        }

        public boolean hasRemain() {
            return (bitField0_ & 0x4) != 0;
        }

        /**
         * Returns 0 when remain was not sent.
         */
        public int getRemain() {
            return remain_;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            // Entries are written first, then the two scalars, in field-number order; an empty
            // batch with neither scalar set is zero bytes.
            for (InboxMsgArrivedNotify value : msg_) {
                output.writeMessage(1, value);
            }
            // max_inbox_id is written only when its bit is set, e.g. 500 gives 10 F4 03.
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt64(2, maxInboxId_);
            }
            if ((bitField0_ & 0x4) != 0) {
                output.writeInt32(3, remain_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Each entry adds tag byte + length varint + entry size. For example, one entry of 4
            // bytes plus remain = 2 gives (1 + 1 + 4) + (1 + 1) = 8.
            for (InboxMsgArrivedNotify value : msg_) {
                size += CodedOutputStream.computeMessageSize(1, value);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputStream.computeInt64Size(2, maxInboxId_);
            }
            if ((bitField0_ & 0x4) != 0) {
                size += CodedOutputStream.computeInt32Size(3, remain_);
            }
            // The message is immutable, so this cached total never goes stale.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Decodes a full batch, including every nested entry.
         */
        public static InboxMsgArrivedNotifyBatch parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static InboxMsgArrivedNotifyBatch parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Starts the builder with the prototype's entries and any set scalars.
         */
        public static Builder newBuilder(InboxMsgArrivedNotifyBatch prototype) {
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
         * Mutable batch builder: an owned ArrayList of entries and two optional scalars with
         * has-bits.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<InboxMsgArrivedNotifyBatch, Builder> {
            private int bitField0_;
            private List<InboxMsgArrivedNotify> msg_ = new ArrayList<InboxMsgArrivedNotify>();
            private long maxInboxId_ = 0L;
            private int remain_ = 0;

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // Assigns a new list and resets the scalars and the bits; earlier views from
                // getMsgList keep the old entries.
                msg_ = new ArrayList<InboxMsgArrivedNotify>();
                maxInboxId_ = 0L;
                remain_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                // The clone gets its own copy of the entry list through buildPartial.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public InboxMsgArrivedNotifyBatch getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public InboxMsgArrivedNotifyBatch build() {
                return buildPartial();
            }

            @Override
            public InboxMsgArrivedNotifyBatch buildPartial() {
                InboxMsgArrivedNotifyBatch result = new InboxMsgArrivedNotifyBatch(this);
                // Copies the entries before wrapping, so the built batch is isolated from later
                // builder changes.
                result.msg_ = Collections.unmodifiableList(new ArrayList<InboxMsgArrivedNotify>(msg_));
                result.maxInboxId_ = maxInboxId_;
                result.remain_ = remain_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(InboxMsgArrivedNotifyBatch other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's entries after the current ones, while max_inbox_id and remain
                // are overwritten only when other sets them. For example, builder remain=3 merged
                // with other setting only max_inbox_id=9 keeps remain=3.
                msg_.addAll(other.msg_);
                if (other.hasMaxInboxId()) {
                    setMaxInboxId(other.getMaxInboxId());
                }
                if (other.hasRemain()) {
                    setRemain(other.getRemain());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses and merges; on failure, the entries and scalars read before the error are
                // merged before the exception leaves.
                InboxMsgArrivedNotifyBatch parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (InboxMsgArrivedNotifyBatch) e.getUnfinishedMessage();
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
             * Live read-only view that reflects later additions.
             */
            public List<InboxMsgArrivedNotify> getMsgList() {
                return Collections.unmodifiableList(msg_);
            }

            /**
             * Appends at the end of the entry list.
             */
            public Builder addMsg(InboxMsgArrivedNotify value) {
                msg_.add(value);
                return this;
            }

            /**
             * Builds the given builder immediately, so later edits to it are not seen here.
             */
            public Builder addMsg(InboxMsgArrivedNotify.Builder builderForValue) {
                msg_.add(builderForValue.build());
                return this;
            }

            /**
             * Appends in iteration order, one element at a time.
             */
            public Builder addAllMsg(Iterable<? extends InboxMsgArrivedNotify> values) {
                for (InboxMsgArrivedNotify value : values) {
                    msg_.add(value);
                }
                return this;
            }

            public boolean hasMaxInboxId() {
                return (bitField0_ & 0x2) != 0;
            }

            public long getMaxInboxId() {
                return maxInboxId_;
            }

            /**
             * Marks max_inbox_id present, including for 0.
             */
            public Builder setMaxInboxId(long value) {
                bitField0_ |= 0x2;
                maxInboxId_ = value;
                return this;
            }

            public boolean hasRemain() {
                return (bitField0_ & 0x4) != 0;
            }

            public int getRemain() {
                return remain_;
            }

            /**
             * Marks remain present; a negative count would serialize in 11 bytes.
             */
            public Builder setRemain(int value) {
                bitField0_ |= 0x4;
                remain_ = value;
                return this;
            }

        }
    }

    /** QueryOnlineInfoRequest { repeated uids = 1 } */
    public static final class QueryOnlineInfoRequest extends GeneratedMessageLite {
        /**
         * Shared empty query with no uids.
         */
        private static final QueryOnlineInfoRequest defaultInstance = new QueryOnlineInfoRequest();
        public static final Parser<QueryOnlineInfoRequest> PARSER = new AbstractParser<QueryOnlineInfoRequest>() {
            @Override
            public QueryOnlineInfoRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new QueryOnlineInfoRequest(input, extensionRegistry);
            }
        };
        private int bitField0_;
        /**
         * The default shared empty list is replaced by an unmodifiable list on parse or build;
         * getUidsList returns that list as is.
         */
        private List<String> uids_ = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private QueryOnlineInfoRequest() {
        }

        private QueryOnlineInfoRequest(Builder builder) {
            super(builder);
        }

        private QueryOnlineInfoRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Strings gather locally and are wrapped in the finally block, so a failed parse still
            // yields a read-only list of the uids read so far.
            List<String> uidsRead = new ArrayList<String>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Tag 10 = (1<<3)|2; each occurrence is one UTF-8 string appended in
                            // wire order, and duplicates are kept.
                            uidsRead.add(input.readString());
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
                // Wrapped here so the list is read-only on every exit path.
                uids_ = Collections.unmodifiableList(uidsRead);
                makeExtensionsImmutable();
            }
        }

        public static QueryOnlineInfoRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public QueryOnlineInfoRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<QueryOnlineInfoRequest> getParserForType() {
            return PARSER;
        }

        public List<String> getUidsList() {
            return uids_;
        }

        /**
         * Returns 0 for an empty query.
         */
        public int getUidsCount() {
            return uids_.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to getUidsCount() - 1.
         */
        public String getUids(int index) {
            return uids_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            // Each uid becomes its own tag-10 record in list order; an empty list writes nothing.
            for (String value : uids_) {
                output.writeString(1, value);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            for (String value : uids_) {
                // Each uid costs the tag, the length varint and its UTF-8 bytes. For example, two
                // 2-byte uids give 2 × (1 + 1 + 2) = 8.
                size += CodedOutputStream.computeStringSize(1, value);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Decodes a full query buffer into its list of uids.
         */
        public static QueryOnlineInfoRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static QueryOnlineInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Starts the builder with the prototype's uids in order.
         */
        public static Builder newBuilder(QueryOnlineInfoRequest prototype) {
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
         * Mutable query builder owning an ArrayList of uid strings.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<QueryOnlineInfoRequest, Builder> {
            private int bitField0_;
            private List<String> uids_ = new ArrayList<String>();

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // Assigns a new list, so messages built earlier and previously returned views keep
                // the old uids.
                uids_ = new ArrayList<String>();
                return this;
            }

            @Override
            public Builder clone() {
                // The clone gets a separate copy of the uid list.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public QueryOnlineInfoRequest getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public QueryOnlineInfoRequest build() {
                return buildPartial();
            }

            @Override
            public QueryOnlineInfoRequest buildPartial() {
                QueryOnlineInfoRequest result = new QueryOnlineInfoRequest(this);
                // Copying before wrapping keeps later addUids calls out of the built query.
                result.uids_ = Collections.unmodifiableList(new ArrayList<String>(uids_));
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(QueryOnlineInfoRequest other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's uids after the current ones without removing duplicates.
                uids_.addAll(other.uids_);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                QueryOnlineInfoRequest parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (QueryOnlineInfoRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        // Appends whatever uids were parsed before any failure.
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public List<String> getUidsList() {
                // Live read-only view of the builder's uids.
                return Collections.unmodifiableList(uids_);
            }

            /**
             * Appends at the end; order is preserved on the wire.
             */
            public Builder addUids(String value) {
                uids_.add(value);
                return this;
            }

            /**
             * Appends each string in iteration order.
             */
            public Builder addAllUids(Iterable<? extends String> values) {
                for (String value : values) {
                    uids_.add(value);
                }
                return this;
            }

        }
    }

    /** OnlineInfo { uid = 1, repeated online_platform_type = 2, iospushing = 3 } */
    public static final class OnlineInfo extends GeneratedMessageLite {
        /**
         * Shared empty entry: no uid, no platform types, no flag set.
         */
        private static final OnlineInfo defaultInstance = new OnlineInfo();
        public static final Parser<OnlineInfo> PARSER = new AbstractParser<OnlineInfo>() {
            @Override
            public OnlineInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new OnlineInfo(input, extensionRegistry);
            }
        };
        /**
         * 0x1 marks uid and 0x4 marks iospushing; the repeated field 2 uses no bit, so 0x2 stays
         * clear.
         */
        private int bitField0_;
        private String uid_ = "";
        /**
         * Holds boxed Integers. The shared empty default is replaced by an unmodifiable list on
         * parse or build.
         */
        private List<Integer> onlinePlatformType_ = Collections.emptyList();
        private boolean iospushing_ = false;
        private int memoizedSerializedSize = -1;

        private OnlineInfo() {
        }

        private OnlineInfo(Builder builder) {
            super(builder);
        }

        private OnlineInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Platform types gather locally and are stored in the finally block, so a failed parse
            // still leaves the values read so far.
            List<Integer> onlinePlatformTypeRead = new ArrayList<Integer>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Tag 10 = (1<<3)|2, the uid string; a second occurrence replaces the
                            // first.
                            bitField0_ |= 0x1;
                            uid_ = input.readString();
                            break;
                        case 16:
                            // Tag 16 = (2<<3)|0: each occurrence carries one int32 and is
                            // appended, so repeated values such as 1, 1 stay as two entries.
                            onlinePlatformTypeRead.add(input.readInt32());
                            break;
                        case 24:
                            bitField0_ |= 0x4;
                            // Tag 24 = (3<<3)|0, the iospushing bool.
                            iospushing_ = input.readBool();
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
                // Wrapping here makes the list read-only on success and failure alike.
                onlinePlatformType_ = Collections.unmodifiableList(onlinePlatformTypeRead);
                makeExtensionsImmutable();
            }
        }

        public static OnlineInfo getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public OnlineInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<OnlineInfo> getParserForType() {
            return PARSER;
        }

        public boolean hasUid() {
            return (bitField0_ & 0x1) != 0;
        }

        /**
         * Returns "" when uid was not set.
         */
        public String getUid() {
            return uid_;
        }

        /**
         * Returns the stored unmodifiable list directly.
         */
        public List<Integer> getOnlinePlatformTypeList() {
            return onlinePlatformType_;
        }

        public int getOnlinePlatformTypeCount() {
            return onlinePlatformType_.size();
        }

        /**
         * Unboxes the stored Integer. Throws IndexOutOfBoundsException outside 0 to
         * getOnlinePlatformTypeCount() - 1.
         */
        public int getOnlinePlatformType(int index) {
            return onlinePlatformType_.get(index);
        }

        public boolean hasIospushing() {
            return (bitField0_ & 0x4) != 0;
        }

        /**
         * Returns false both when unset and when explicitly false; hasIospushing separates the
         * two.
         */
        public boolean getIospushing() {
            return iospushing_;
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
            // Each value gets its own tag-16 record. For example, platform types [1, 2] write 10
            // 01 10 02, four bytes.
            for (int value : onlinePlatformType_) {
                output.writeInt32(2, value);
            }
            // The flag follows the list, keeping field-number order.
            if ((bitField0_ & 0x4) != 0) {
                output.writeBool(3, iospushing_);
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
            // Each value adds a tag byte plus its varint size: a small value costs 2 bytes and a
            // negative one 11 bytes.
            for (int value : onlinePlatformType_) {
                size += CodedOutputStream.computeInt32Size(2, value);
            }
            if ((bitField0_ & 0x4) != 0) {
                size += CodedOutputStream.computeBoolSize(3, iospushing_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Decodes one entry from a full buffer.
         */
        public static OnlineInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static OnlineInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Copies uid and iospushing only if set, and all platform types.
         */
        public static Builder newBuilder(OnlineInfo prototype) {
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
         * Mutable entry builder: an optional uid, an owned ArrayList of platform types and an
         * optional flag.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<OnlineInfo, Builder> {
            private int bitField0_;
            private String uid_ = "";
            private List<Integer> onlinePlatformType_ = new ArrayList<Integer>();
            private boolean iospushing_ = false;

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                uid_ = "";
                // Assigns a new list and resets the scalars and bits; previously built entries
                // keep their values.
                onlinePlatformType_ = new ArrayList<Integer>();
                iospushing_ = false;
                return this;
            }

            @Override
            public Builder clone() {
                // The clone gets a separate copy of the platform type list.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public OnlineInfo getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public OnlineInfo build() {
                return buildPartial();
            }

            @Override
            public OnlineInfo buildPartial() {
                OnlineInfo result = new OnlineInfo(this);
                result.uid_ = uid_;
                // Copies the values before wrapping, so later addOnlinePlatformType calls do not
                // reach the built entry.
                result.onlinePlatformType_ = Collections.unmodifiableList(new ArrayList<Integer>(onlinePlatformType_));
                result.iospushing_ = iospushing_;
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(OnlineInfo other) {
                if (other == defaultInstance) {
                    return this;
                }
                if (other.hasUid()) {
                    setUid(other.getUid());
                }
                // Platform types from other are appended after the current ones, while uid and
                // iospushing are overwritten only when other sets them. For example, builder [1]
                // merged with other [2] gives [1, 2].
                onlinePlatformType_.addAll(other.onlinePlatformType_);
                if (other.hasIospushing()) {
                    setIospushing(other.getIospushing());
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses and merges; on failure, the uid, flag and platform types read so far are
                // merged before the exception propagates.
                OnlineInfo parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (OnlineInfo) e.getUnfinishedMessage();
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
             * Rejects null before changing state, then marks uid present.
             */
            public Builder setUid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x1;
                uid_ = value;
                return this;
            }

            /**
             * Live read-only view of the builder's platform types.
             */
            public List<Integer> getOnlinePlatformTypeList() {
                return Collections.unmodifiableList(onlinePlatformType_);
            }

            /**
             * The int is boxed and appended at the end.
             */
            public Builder addOnlinePlatformType(int value) {
                onlinePlatformType_.add(value);
                return this;
            }

            /**
             * Appends each Integer in iteration order.
             */
            public Builder addAllOnlinePlatformType(Iterable<? extends Integer> values) {
                for (Integer value : values) {
                    onlinePlatformType_.add(value);
                }
                return this;
            }

            public boolean hasIospushing() {
                return (bitField0_ & 0x4) != 0;
            }

            public boolean getIospushing() {
                return iospushing_;
            }

            /**
             * Marks the flag present even when false, so false is written as 18 00.
             */
            public Builder setIospushing(boolean value) {
                bitField0_ |= 0x4;
                iospushing_ = value;
                return this;
            }

        }
    }

    /** QueryOnlineInfoResponse { repeated online_infos = 1 } */
    public static final class QueryOnlineInfoResponse extends GeneratedMessageLite {
        /**
         * Shared empty response with no entries.
         */
        private static final QueryOnlineInfoResponse defaultInstance = new QueryOnlineInfoResponse();
        public static final Parser<QueryOnlineInfoResponse> PARSER = new AbstractParser<QueryOnlineInfoResponse>() {
            @Override
            public QueryOnlineInfoResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new QueryOnlineInfoResponse(input, extensionRegistry);
            }
        };
        private int bitField0_;
        /**
         * Replaced by an unmodifiable list on parse or build; the empty default is shared.
         */
        private List<OnlineInfo> onlineInfos_ = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private QueryOnlineInfoResponse() {
        }

        private QueryOnlineInfoResponse(Builder builder) {
            super(builder);
        }

        private QueryOnlineInfoResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Entries gather locally and are wrapped in the finally block, so a failed parse keeps
            // the entries read so far.
            List<OnlineInfo> onlineInfosRead = new ArrayList<OnlineInfo>();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Tag 10 = (1<<3)|2: each record is one nested OnlineInfo parsed
                            // within its length prefix and appended in wire order.
                            onlineInfosRead.add(input.readMessage(OnlineInfo.PARSER, extensionRegistry));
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
                // Wrapped on every exit path so callers never get a mutable list.
                onlineInfos_ = Collections.unmodifiableList(onlineInfosRead);
                makeExtensionsImmutable();
            }
        }

        public static QueryOnlineInfoResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public QueryOnlineInfoResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<QueryOnlineInfoResponse> getParserForType() {
            return PARSER;
        }

        public List<OnlineInfo> getOnlineInfosList() {
            return onlineInfos_;
        }

        /**
         * Returns 0 when the response has no entries.
         */
        public int getOnlineInfosCount() {
            return onlineInfos_.size();
        }

        /**
         * Throws IndexOutOfBoundsException outside 0 to getOnlineInfosCount() - 1.
         */
        public OnlineInfo getOnlineInfos(int index) {
            return onlineInfos_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Filling the cache first also sizes each nested entry, so their length prefixes are
            // ready.
            getSerializedSize();
            // One tag-10 record per entry in list order; an empty response is zero bytes.
            for (OnlineInfo value : onlineInfos_) {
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
            // Each entry adds 1 tag byte + its length varint + its size. For example, entries of 6
            // and 8 bytes total (1 + 1 + 6) + (1 + 1 + 8) = 18.
            for (OnlineInfo value : onlineInfos_) {
                size += CodedOutputStream.computeMessageSize(1, value);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Decodes a full response including every nested entry.
         */
        public static QueryOnlineInfoResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static QueryOnlineInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Starts the builder with the prototype's entries in order.
         */
        public static Builder newBuilder(QueryOnlineInfoResponse prototype) {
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
         * Mutable response builder owning an ArrayList of entries.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<QueryOnlineInfoResponse, Builder> {
            private int bitField0_;
            private List<OnlineInfo> onlineInfos_ = new ArrayList<OnlineInfo>();

            private Builder() {
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                // Assigns a new list, leaving previously returned views and built responses with
                // the old entries.
                onlineInfos_ = new ArrayList<OnlineInfo>();
                return this;
            }

            @Override
            public Builder clone() {
                // The clone gets its own copy of the entries.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public QueryOnlineInfoResponse getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public QueryOnlineInfoResponse build() {
                return buildPartial();
            }

            @Override
            public QueryOnlineInfoResponse buildPartial() {
                QueryOnlineInfoResponse result = new QueryOnlineInfoResponse(this);
                // Copies before wrapping so the built response is isolated from later additions.
                result.onlineInfos_ = Collections.unmodifiableList(new ArrayList<OnlineInfo>(onlineInfos_));
                result.bitField0_ = bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(QueryOnlineInfoResponse other) {
                if (other == defaultInstance) {
                    return this;
                }
                // Appends other's entries after the current ones; entries for the same uid are not
                // combined.
                onlineInfos_.addAll(other.onlineInfos_);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                QueryOnlineInfoResponse parsed = null;
                try {
                    parsed = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (QueryOnlineInfoResponse) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        // Appends whatever entries were parsed before any failure.
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public List<OnlineInfo> getOnlineInfosList() {
                // Live read-only view that reflects later additions.
                return Collections.unmodifiableList(onlineInfos_);
            }

            /**
             * Appends at the end of the entry list.
             */
            public Builder addOnlineInfos(OnlineInfo value) {
                onlineInfos_.add(value);
                return this;
            }

            /**
             * Builds the given builder immediately, so later edits to it are not seen.
             */
            public Builder addOnlineInfos(OnlineInfo.Builder builderForValue) {
                onlineInfos_.add(builderForValue.build());
                return this;
            }

            /**
             * Appends each entry in iteration order; an empty iterable changes nothing.
             */
            public Builder addAllOnlineInfos(Iterable<? extends OnlineInfo> values) {
                for (OnlineInfo value : values) {
                    onlineInfos_.add(value);
                }
                return this;
            }

        }
    }
}
