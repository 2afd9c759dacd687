/*
 * Each nested message class turns protobuf wire bytes into an immutable object and back. PARSER
 * hands a CodedInputStream to a private parsing constructor, which fills the fields and records
 * which ones were present in bitField0_. A nested Builder collects values through setters and
 * mergeFrom, snapshots them with buildPartial, and build() refuses a result whose isInitialized
 * check fails. Output runs through getSerializedSize, which caches its total, and writeTo, which
 * calls it before emitting each present field under its number. Every message class keeps a static
 * defaultInstance that gives initial field values and lets mergeFrom return early. The enums at
 * the end map wire integers to constants and give null for numbers they do not list.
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
import java.io.ObjectStreamException;

public final class Common {
    /**
     * Carries one message field, uaCliUri_, a Package.Uri under field number 1, and counts as
     * initialized only once that field is present. Instances come either from the parsing
     * constructor, through PARSER, or from Builder.buildPartial. After construction only the two
     * memo fields are written again.
     */
    public static final class ServiceClosedNotify extends
            GeneratedMessageLite implements
            ServiceClosedNotifyOrBuilder {
        /**
         * Shared empty instance, created once in the static block below. Its bitField0_ stays 0,
         * so hasUaCliUri() is false on it. Builder.mergeFrom compares against it by identity to
         * skip work.
         */
        private static final ServiceClosedNotify defaultInstance;

        static {
            // The noInit constructor leaves uaCliUri_ null, so initFields has to run right after
            // it to point the field at Package.Uri's default instance. Without the second call,
            // getUaCliUri() on the default instance would return null.
            defaultInstance = new ServiceClosedNotify(true);
            defaultInstance.initFields();
        }

        /**
         * Presence bits: the bit with value 1 means uaCliUri_ was read from input or set on a
         * builder. A field can hold its default value while its bit is clear, so the has-methods
         * test the bit and never the value.
         */
        private int bitField0_;
        /**
         * Field number used as the tag in writeTo and getSerializedSize. The parser matches the
         * full tag 10 instead, which is this number shifted left by three bits plus wire type 2
         * (length-delimited): (1 << 3) | 2 = 10.
         */
        public static final int UA_CLI_URI_FIELD_NUMBER = 1;
        /**
         * Starts as Package.Uri.getDefaultInstance() on the parsing path (through initFields) and
         * on the builder path (through the builder's own field initializer), so an unset field
         * reads as an empty Uri instead of null.
         */
        private Package.Uri uaCliUri_;

        /**
         * Called from Builder.buildPartial, which assigns uaCliUri_ and bitField0_ directly after
         * this constructor returns; the builder argument is only passed on to the superclass.
         */
        private ServiceClosedNotify(
                GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Leaves every field at its Java default (null and 0); the static block pairs it with
         * initFields to form the default instance.
         */
        private ServiceClosedNotify(boolean noInit) {
        }

        /**
         * Returns the shared empty message. Because there is exactly one such object, callers can
         * test for it with ==, as Builder.mergeFrom does.
         */
        public static ServiceClosedNotify getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ServiceClosedNotify getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Decodes one message from input. Fields start at their defaults, each recognised tag
         * overwrites or merges into its field and sets its bit, and unknown tags are skipped.
         * Parsing stops at the end of input or at an end-group tag. On a decoding error the
         * half-filled object travels with the exception, so a Builder can still merge what was
         * read.
         */
        private ServiceClosedNotify(CodedInputStream input,
                                    final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Has to run before the loop, so that fields which never appear in the input read as
            // their defaults instead of null.
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 once the input is exhausted, and the case 0 branch turns
                    // that into the loop exit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2, which is field 1 in length-delimited form. The
                        // nested bytes are parsed by Package.Uri.PARSER with the same extension
                        // registry.
                        case 10: {
                            Package.Uri.UriBuilder subBuilder = null;
                            // When field 1 appears a second time, the earlier value is first
                            // turned into a builder, so the two occurrences end up merged instead
                            // of the later one replacing the earlier.
                            if ((bitField0_ & 1) == 1) {
                                subBuilder = uaCliUri_.toBuilder();
                            }
                            uaCliUri_ = input.readMessage(Package.Uri.PARSER,
                                    extensionRegistry);
                            if (subBuilder != null) {
                                // Folds the newly read Uri into the builder holding the earlier
                                // one, and stores the combined result back into uaCliUri_.
                                subBuilder.mergeFrom(uaCliUri_);
                                uaCliUri_ = subBuilder.buildPartial();
                            }
                            // The bit is set only after the read. On the first occurrence the
                            // check above therefore still sees it clear and skips the merge step.
                            bitField0_ |= 1;
                            break;
                        }
                        default: {
                            // skipField returns false for an end-group tag, which ends this
                            // message. For any other unknown field it consumes the value and the
                            // loop goes on. Skipped fields are not stored in this object, so
                            // writeTo does not emit them again.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this partly filled object so that Builder.mergeFrom(CodedInputStream,
                // ...) can recover the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Other I/O failures are re-raised as InvalidProtocolBufferException with the same
                // message text. Callers of the parser therefore see one exception type, and it
                // again carries the partial object.
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                // Runs whether parsing finished or failed, so the object is finalised before it
                // leaves, either as the result or inside the exception.
                makeExtensionsImmutable();
            }
        }

        /**
         * Parser shared by every static parseFrom overload and by Builder.mergeFrom.
         * parsePartialFrom returns the message even when uaCliUri_ is missing, while the
         * AbstractParser parseFrom entry points check isInitialized and throw when it is false.
         */
        public static Parser<ServiceClosedNotify> PARSER = new AbstractParser<ServiceClosedNotify>() {
            @Override
            public ServiceClosedNotify parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ServiceClosedNotify(input, extensionRegistry);
            }
        };

        @Override
        public Parser<ServiceClosedNotify> getParserForType() {
            return PARSER;
        }

        /**
         * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true. The
         * cached answer stays valid because no field is reassigned after construction.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * True when field 1 was present in the parsed bytes or set on the Builder, even if the
         * value equals Package.Uri's default instance.
         */
        public boolean hasUaCliUri() {
            return ((bitField0_ & 1) == 1);
        }

        /**
         * When hasUaCliUri() is false, this returns the default Uri placed at construction. Check
         * hasUaCliUri() to tell an unset field from an empty one.
         */
        public Package.Uri getUaCliUri() {
            return uaCliUri_;
        }

        /**
         * Called from the parsing constructor and the static block. The builder path does not call
         * it and copies the builder's own initialised field instead.
         */
        private void initFields() {
            uaCliUri_ = Package.Uri.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            // The first call computes and stores the answer, and later calls return the cached 0
            // or 1. Only the presence bit of field 1 is tested; the nested Uri's own isInitialized
            // is not consulted here, whereas PolicyMember does check its nested user.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            if (!hasUaCliUri()) {
                memoizedIsInitialized = 0;
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Cache for getSerializedSize, where -1 means not yet computed. A real size is zero or
         * more, so -1 cannot be mistaken for one.
         */
        private int memoizedSerializedSize = -1;

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Fills the size caches before any bytes are written, including any cache the nested
            // message keeps, since computeMessageSize asks it for its size. The returned value
            // itself is not needed here.
            getSerializedSize();

            // Field 1 is written only when its bit is set, so an unset Uri adds no bytes.
            // writeMessage emits the tag, then the nested length as a varint, then the nested
            // bytes.
            if ((bitField0_ & 1) == 1) {
                output.writeMessage(1, uaCliUri_);
            }

        }

        @Override
        public int getSerializedSize() {
            // Returns the cached total when one exists; the fields cannot change, so the first
            // result stays correct.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if ((bitField0_ & 1) == 1) {
                // Adds the tag, the length prefix and the body. For a Uri of 20 bytes this is 1
                // tag byte + 1 length byte + 20 = 22. A body of 128 bytes or more needs a 2-byte
                // length prefix.
                size += CodedOutputStream.computeMessageSize(1, uaCliUri_);
            }

            // Stored even when the total is 0 (field unset), so an empty message is not recomputed
            // either.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed stream version for Java serialization of this class.
         */
        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            // Hands Java serialization to the superclass's replacement object, so the stream
            // content comes from there and not from these private fields.
            return super.writeReplace();
        }

        public static ServiceClosedNotify parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses a complete ByteString. It throws InvalidProtocolBufferException if the bytes
            // are malformed or the result fails isInitialized, for example when field 1 is absent.
            return PARSER.parseFrom(data);
        }

        public static ServiceClosedNotify parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Same as the one-argument form; the registry is passed down to the nested Uri parse.
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ServiceClosedNotify parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            // Byte-array variant. The whole array must be one message, without a length prefix.
            return PARSER.parseFrom(data);
        }

        public static ServiceClosedNotify parseFrom(byte[] data,
                                                    ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ServiceClosedNotify parseFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            // Treats everything up to the end of the stream as this one message.
            return PARSER.parseFrom(input);
        }

        public static ServiceClosedNotify parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ServiceClosedNotify parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            // Expects a varint byte count before the message and reads exactly that many bytes,
            // which leaves the stream positioned at the next message. It returns null when the
            // stream is already at its end.
            return PARSER.parseDelimitedFrom(input);
        }

        public static ServiceClosedNotify parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // Delimited form that also passes a registry to the nested parse.
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ServiceClosedNotify parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            // Reads from an existing CodedInputStream until its end or an end-group tag.
            return PARSER.parseFrom(input);
        }

        public static ServiceClosedNotify parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Fresh builder with no bits set, holding Package.Uri's default instance.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                ServiceClosedNotify prototype) {
            // Copies every present field of prototype into a new builder via mergeFrom; for the
            // default instance it returns an empty builder.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // Builder seeded with this message's fields. Later builder calls reassign the
            // builder's own fields and leave this message as it is.
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of the message. Setters and mergeFrom change its bitField0_ and
         * uaCliUri_, buildPartial snapshots them into a new message, and build adds the
         * required-field check. A builder stays usable after build, and later changes do not reach
         * messages already built.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<ServiceClosedNotify, Builder> implements
                ServiceClosedNotifyOrBuilder {


            @Override
            public Builder clone() {
                // Clones by taking a partial snapshot and merging it into a new builder, so the
                // clone starts with the same bits and value.
                return cloneBuilder();
            }

            @Override
            public ServiceClosedNotify getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            private Builder() {
                // Empty hook that the constructor calls; it has no effect.
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder cloneBuilder() {
                // Merges buildPartial() into a new builder. The snapshot is a new object and not
                // the default instance, so mergeFrom goes through its field checks even when
                // nothing is set.
                return create().mergeFrom(buildPartial());
            }

            public ServiceClosedNotify
            getDefaultInstance() {
                // Forwards to the message class's shared empty instance.
                return ServiceClosedNotify
                        .getDefaultInstance();
            }

            public ServiceClosedNotify build() {
                // Throws the exception built by newUninitializedMessageException when uaCliUri was
                // never set. Use buildPartial to get the incomplete message instead.
                ServiceClosedNotify result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public ServiceClosedNotify buildPartial() {
                // Creates the message and copies the fields into it directly; the builder keeps
                // its own state and can go on being used.
                ServiceClosedNotify result = new ServiceClosedNotify(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                // Rebuilds the presence bits one at a time, so only the bit this class defines is
                // carried into the message.
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                // Copied whatever its bit says. When unset it is the default Uri, which matches
                // what initFields would have given.
                result.uaCliUri_ = uaCliUri_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(
                    ServiceClosedNotify other) {
                // Merging the shared default instance adds nothing, so the method returns early.
                if (other == ServiceClosedNotify
                        .getDefaultInstance()) return this;
                if (other.hasUaCliUri()) {
                    // Goes through setUaCliUri, so when this builder already holds a non-default
                    // Uri the two are merged instead of the new one replacing the old.
                    setUaCliUri(other.getUaCliUri());
                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Recomputed on every call because builder fields keep changing. It mirrors the
                // message's rule that field 1 must be present.
                if (!hasUaCliUri()) {

                    return false;
                }

                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                ServiceClosedNotify parsedMessage = null;
                try {
                    // Partial parse, so a missing uaCliUri does not throw here. A builder can be
                    // filled from several inputs before build checks it.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The parsing constructor attached the half-read message to the exception. It
                    // is taken out here so the finally block can merge it before the exception
                    // propagates.
                    parsedMessage = (ServiceClosedNotify) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    // Runs both on success and on InvalidProtocolBufferException, so fields read
                    // before a failure still land in this builder.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same bit layout as the message: the bit with value 1 means uaCliUri_ is set.
             */
            private int bitField0_;

            /**
             * Non-null starting value, so an unset field is copied into the message as the default
             * Uri.
             */
            private Package.Uri uaCliUri_ = Package.Uri.getDefaultInstance();

            public boolean hasUaCliUri() {
                return ((bitField0_ & 1) == 1);
            }

            public Builder setUaCliUri(Package.Uri value) {
                // Merge path, taken only when a Uri is already set and is not the shared default;
                // newBuilder(current).mergeFrom(value).buildPartial() combines the two. Example: a
                // call with A followed by a call with B yields A merged with B, not B alone. When
                // the bit is clear or the current value is the default Uri, value is stored as
                // given.
                if (((bitField0_ & 1) == 1)
                        && uaCliUri_ != Package.Uri.getDefaultInstance()) {
                    uaCliUri_ = Package.Uri
                            .newBuilder(uaCliUri_).mergeFrom(value).buildPartial();
                } else {
                    uaCliUri_ = value;
                }

                // Marks the field present in both branches, including when value is Package.Uri's
                // default instance.
                bitField0_ |= 1;
                return this;
            }

        }

    }

    /**
     * Interface shared by the message and its builder; it adds no methods to MessageLiteOrBuilder.
     */
    public interface ServiceClosedNotifyOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Same layout as ServiceClosedNotify, except that the single required Package.Uri sits in
     * closedSvcUri_ under field number 1 and the accessors and builder setter are named after it.
     */
    public static final class CloseResponse extends GeneratedMessageLite implements
            CloseResponseOrBuilder {
        private static final CloseResponse defaultInstance;

        static {
            // As in the other classes, initFields must follow the noInit constructor, or
            // closedSvcUri_ would stay null on the default instance.
            defaultInstance = new CloseResponse(true);
            defaultInstance.initFields();
        }

        /**
         * The bit with value 1 tracks closedSvcUri_; no other bit is used in this class.
         */
        private int bitField0_;
        public static final int CLOSED_SVC_URI_FIELD_NUMBER = 1;
        private Package.Uri closedSvcUri_;

        private CloseResponse(
                GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private CloseResponse(boolean noInit) {
        }

        public static CloseResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public CloseResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads tag 10 into closedSvcUri_, merging repeats, skips every other tag, and stops at
         * end of input or at an end-group tag. Errors carry the partly read object.
         */
        private CloseResponse(CodedInputStream input,
                              final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        case 10: {
                            Package.Uri.UriBuilder subBuilder = null;
                            // A second field-1 occurrence is merged into the first through a Uri
                            // builder, so the last occurrence does not simply win.
                            if ((bitField0_ & 1) == 1) {
                                subBuilder = closedSvcUri_.toBuilder();
                            }
                            closedSvcUri_ = input.readMessage(Package.Uri.PARSER,
                                    extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(closedSvcUri_);
                                closedSvcUri_ = subBuilder.buildPartial();
                            }
                            // Set after the read, so the first occurrence skips the merge step
                            // above.
                            bitField0_ |= 1;
                            break;
                        }
                        default: {
                            // Unknown fields are consumed and dropped; false from skipField means
                            // an end-group tag ended the message.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Keeps the partial object with the exception for Builder.mergeFrom to recover.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Entry point for all parseFrom overloads; parsePartialFrom itself never checks that field
         * 1 is present.
         */
        public static Parser<CloseResponse> PARSER = new AbstractParser<CloseResponse>() {
            @Override
            public CloseResponse parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new CloseResponse(input, extensionRegistry);
            }
        };

        @Override
        public Parser<CloseResponse> getParserForType() {
            return PARSER;
        }

        private byte memoizedIsInitialized = -1;

        public boolean hasClosedSvcUri() {
            return ((bitField0_ & 1) == 1);
        }

        public Package.Uri getClosedSvcUri() {
            return closedSvcUri_;
        }

        private void initFields() {
            closedSvcUri_ = Package.Uri.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            // Fails only when closedSvcUri is absent; the answer is cached in
            // memoizedIsInitialized after the first call.
            if (!hasClosedSvcUri()) {
                memoizedIsInitialized = 0;
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        private int memoizedSerializedSize = -1;

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Ensures the size cache is filled before writing; the value is discarded.
            getSerializedSize();

            if ((bitField0_ & 1) == 1) {
                output.writeMessage(1, closedSvcUri_);
            }

        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if ((bitField0_ & 1) == 1) {
                // With the bit set but an empty Uri body, this adds 1 tag byte + 1 length byte + 0
                // = 2, so a present-but-empty field still costs two bytes on the wire.
                size += CodedOutputStream.computeMessageSize(1, closedSvcUri_);
            }

            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static CloseResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CloseResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CloseResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CloseResponse parseFrom(byte[] data,
                                              ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CloseResponse parseFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static CloseResponse parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static CloseResponse parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            // Reads a varint length, then that many bytes. A 22-byte message is expected as one
            // prefix byte with value 22 followed by its 22 bytes, 23 bytes in total.
            return PARSER.parseDelimitedFrom(input);
        }

        public static CloseResponse parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static CloseResponse parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static CloseResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                CloseResponse prototype) {
            // Builder pre-filled from prototype through mergeFrom, which routes field 1 through
            // setClosedSvcUri.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<CloseResponse, Builder> implements
                CloseResponseOrBuilder {

            @Override
            public Builder clone() {
                return cloneBuilder();
            }

            @Override
            public CloseResponse getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder cloneBuilder() {
                // Snapshot-and-merge copy; the new builder and this one share the Uri reference
                // but keep separate bits.
                return create().mergeFrom(buildPartial());
            }

            public CloseResponse
            getDefaultInstance() {
                return CloseResponse
                        .getDefaultInstance();
            }

            public CloseResponse build() {
                // Rejects a snapshot without closedSvcUri by throwing from
                // newUninitializedMessageException.
                CloseResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public CloseResponse buildPartial() {
                // Copies bit 1 and the Uri reference into a new message without any validation.
                CloseResponse result = new CloseResponse(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.closedSvcUri_ = closedSvcUri_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(
                    CloseResponse other) {
                // Identity test against the shared default; an equal-looking but distinct empty
                // message still goes through the checks below.
                if (other == CloseResponse
                        .getDefaultInstance()) return this;
                if (other.hasClosedSvcUri()) {
                    // Routed through the setter, so an already-set, non-default Uri is merged with
                    // the incoming one.
                    setClosedSvcUri(other.getClosedSvcUri());
                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Same presence rule as the message, but not cached, since the builder can still
                // change.
                if (!hasClosedSvcUri()) {

                    return false;
                }

                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                CloseResponse parsedMessage = null;
                try {
                    // Partial parse so that required-field checks wait for build.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the half-read message so the finally block can merge it before
                    // rethrowing.
                    parsedMessage = (CloseResponse) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    // Merge happens on both paths, so a failed stream still leaves earlier fields
                    // in this builder.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private Package.Uri closedSvcUri_ = Package.Uri.getDefaultInstance();

            public boolean hasClosedSvcUri() {
                return ((bitField0_ & 1) == 1);
            }

            public Builder setClosedSvcUri(Package.Uri value) {
                // Combines with the current Uri when one is set and it is not the shared default;
                // otherwise stores value directly. Either way bit 1 is set next.
                if (((bitField0_ & 1) == 1)
                        && closedSvcUri_ != Package.Uri.getDefaultInstance()) {
                    closedSvcUri_ = Package.Uri
                            .newBuilder(closedSvcUri_).mergeFrom(value).buildPartial();
                } else {
                    closedSvcUri_ = value;
                }

                // Marks closedSvcUri present even if value is the default Uri.
                bitField0_ |= 1;
                return this;
            }

        }

    }

    /**
     * Shared interface of CloseResponse and its builder; no methods beyond MessageLiteOrBuilder.
     */
    public interface CloseResponseOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Field for field the same as ServiceClosedNotify: one required Package.Uri, uaCliUri_, under
     * field number 1. Bytes written by one of the two classes parse in the other, since both read
     * and write the same tag.
     */
    public static final class CloseRequest extends GeneratedMessageLite implements
            CloseRequestOrBuilder {
        private static final CloseRequest defaultInstance;

        static {
            // Default instance built with uaCliUri_ pointed at Package.Uri's default by
            // initFields, and no bits set.
            defaultInstance = new CloseRequest(true);
            defaultInstance.initFields();
        }

        /**
         * The bit with value 1 records whether uaCliUri_ was present.
         */
        private int bitField0_;
        public static final int UA_CLI_URI_FIELD_NUMBER = 1;
        private Package.Uri uaCliUri_;

        private CloseRequest(
                GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private CloseRequest(boolean noInit) {
        }

        public static CloseRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public CloseRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Tag loop for field 1 only; other tags are skipped and not kept, and an end-group tag or
         * end of input stops the loop.
         */
        private CloseRequest(CodedInputStream input,
                             final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        case 10: {
                            Package.Uri.UriBuilder subBuilder = null;
                            // Repeated field-1 data is merged into the earlier value via
                            // toBuilder, mergeFrom and buildPartial.
                            if ((bitField0_ & 1) == 1) {
                                subBuilder = uaCliUri_.toBuilder();
                            }
                            uaCliUri_ = input.readMessage(Package.Uri.PARSER,
                                    extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(uaCliUri_);
                                uaCliUri_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 1;
                            break;
                        }
                        default: {
                            // Returns false for an end-group tag, which finishes this message
                            // early.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partially built CloseRequest rides along with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Wraps any other IOException so the parser's callers only handle
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Static parser used by every parseFrom overload and by
         * Builder.mergeFrom(CodedInputStream, ...).
         */
        public static Parser<CloseRequest> PARSER = new AbstractParser<CloseRequest>() {
            @Override
            public CloseRequest parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new CloseRequest(input, extensionRegistry);
            }
        };

        @Override
        public Parser<CloseRequest> getParserForType() {
            return PARSER;
        }

        private byte memoizedIsInitialized = -1;

        public boolean hasUaCliUri() {
            return ((bitField0_ & 1) == 1);
        }

        public Package.Uri getUaCliUri() {
            return uaCliUri_;
        }

        private void initFields() {
            uaCliUri_ = Package.Uri.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            // Missing field 1 makes this false and caches 0, which parseFrom and build turn into
            // exceptions.
            if (!hasUaCliUri()) {
                memoizedIsInitialized = 0;
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        private int memoizedSerializedSize = -1;

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Size is computed and cached before any bytes go out.
            getSerializedSize();

            if ((bitField0_ & 1) == 1) {
                output.writeMessage(1, uaCliUri_);
            }

        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if ((bitField0_ & 1) == 1) {
                // For a 130-byte Uri the length needs a 2-byte varint, giving 1 + 2 + 130 = 133
                // bytes.
                size += CodedOutputStream.computeMessageSize(1, uaCliUri_);
            }

            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static CloseRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CloseRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CloseRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CloseRequest parseFrom(byte[] data,
                                             ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CloseRequest parseFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static CloseRequest parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static CloseRequest parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            // Length-prefixed read; returns null when the stream ends before any prefix byte.
            return PARSER.parseDelimitedFrom(input);
        }

        public static CloseRequest parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static CloseRequest parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static CloseRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                CloseRequest prototype) {
            // New builder merged from prototype; the default instance yields an empty builder
            // because of the identity check in mergeFrom.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<CloseRequest, Builder> implements
                CloseRequestOrBuilder {

            @Override
            public Builder clone() {
                return cloneBuilder();
            }

            @Override
            public CloseRequest getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder cloneBuilder() {
                return create().mergeFrom(buildPartial());
            }

            public CloseRequest
            getDefaultInstance() {
                return CloseRequest
                        .getDefaultInstance();
            }

            public CloseRequest build() {
                // build() is buildPartial() plus the uaCliUri presence check.
                CloseRequest result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public CloseRequest buildPartial() {
                // Field values and the presence bit are copied as they are; nothing is validated
                // here.
                CloseRequest result = new CloseRequest(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.uaCliUri_ = uaCliUri_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(
                    CloseRequest other) {
                // Early return for the shared default; nothing in it is marked present.
                if (other == CloseRequest
                        .getDefaultInstance()) return this;
                if (other.hasUaCliUri()) {
                    // Copies field 1 through setUaCliUri, with its merge-when-already-set
                    // behaviour.
                    setUaCliUri(other.getUaCliUri());
                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Recomputed each call; true exactly when uaCliUri has been set.
                if (!hasUaCliUri()) {

                    return false;
                }

                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                CloseRequest parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Takes the unfinished message from the exception so its fields are not lost.
                    parsedMessage = (CloseRequest) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        // Merges the partial or complete result; the exception, if any, still
                        // propagates afterwards.
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private Package.Uri uaCliUri_ = Package.Uri.getDefaultInstance();

            public boolean hasUaCliUri() {
                return ((bitField0_ & 1) == 1);
            }

            public Builder setUaCliUri(Package.Uri value) {
                // If a non-default Uri is already held, the new one is merged into it; otherwise
                // value replaces the field.
                if (((bitField0_ & 1) == 1)
                        && uaCliUri_ != Package.Uri.getDefaultInstance()) {
                    uaCliUri_ = Package.Uri
                            .newBuilder(uaCliUri_).mergeFrom(value).buildPartial();
                } else {
                    uaCliUri_ = value;
                }

                // Bit 1 is set unconditionally, so build() will accept the builder after any call
                // to this setter.
                bitField0_ |= 1;
                return this;
            }

        }

    }

    public interface CloseRequestOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Two fields: a required Package.Uri, openedSvcUri_, under field 1, and an optional raw byte
     * payload, info_, under field 2. Only field 1 affects isInitialized.
     */
    public static final class OpenResponse extends GeneratedMessageLite implements
            OpenResponseOrBuilder {
        private static final OpenResponse defaultInstance;

        static {
            // initFields gives openedSvcUri_ the default Uri and info_ ByteString.EMPTY; both bits
            // stay clear.
            defaultInstance = new OpenResponse(true);
            defaultInstance.initFields();
        }

        /**
         * The bit with value 1 marks openedSvcUri_ and the bit with value 2 marks info_; they are
         * tested independently.
         */
        private int bitField0_;
        public static final int OPENED_SVC_URI_FIELD_NUMBER = 1;
        private Package.Uri openedSvcUri_;
        public static final int INFO_FIELD_NUMBER = 2;
        /**
         * Raw bytes, kept exactly as read or set; ByteString.EMPTY while unset.
         */
        private ByteString info_;

        private OpenResponse(
                GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private OpenResponse(boolean noInit) {
        }

        public static OpenResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public OpenResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Handles tag 10 (merged Uri) and tag 18 (bytes); any other tag is skipped and not kept.
         */
        private OpenResponse(CodedInputStream input,
                             final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        case 10: {
                            Package.Uri.UriBuilder subBuilder = null;
                            // A repeated field 1 merges into the earlier Uri instead of replacing
                            // it.
                            if ((bitField0_ & 1) == 1) {
                                subBuilder = openedSvcUri_.toBuilder();
                            }
                            openedSvcUri_ = input.readMessage(Package.Uri.PARSER,
                                    extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(openedSvcUri_);
                                openedSvcUri_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 1;
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2: field 2, length-delimited. A repeated field 2
                        // replaces the earlier bytes; unlike the Uri field, there is no merge.
                        case 18: {
                            // The bit is set before readBytes. If that read fails, the unfinished
                            // message attached to the exception reports hasInfo() true while info_
                            // still holds its earlier value, EMPTY for a first occurrence.
                            bitField0_ |= 2;
                            info_ = input.readBytes();
                            break;
                        }
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Parser shared by all static parse methods; a message without info passes its
         * isInitialized check.
         */
        public static Parser<OpenResponse> PARSER = new AbstractParser<OpenResponse>() {
            @Override
            public OpenResponse parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new OpenResponse(input, extensionRegistry);
            }
        };

        @Override
        public Parser<OpenResponse> getParserForType() {
            return PARSER;
        }

        private byte memoizedIsInitialized = -1;

        public boolean hasOpenedSvcUri() {
            return ((bitField0_ & 1) == 1);
        }

        public Package.Uri getOpenedSvcUri() {
            return openedSvcUri_;
        }

        /**
         * True only when field 2 was read or set; a present but zero-length payload also gives
         * true.
         */
        public boolean hasInfo() {
            return ((bitField0_ & 2) == 2);
        }

        /**
         * Returns ByteString.EMPTY when unset, so check hasInfo() to tell an absent payload from
         * an empty one.
         */
        public ByteString getInfo() {
            return info_;
        }

        /**
         * Both fields get non-null defaults so the getters never hand back null on parsed or
         * default messages.
         */
        private void initFields() {
            openedSvcUri_ = Package.Uri.getDefaultInstance();
            info_ = ByteString.EMPTY;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            // info is optional and not checked; only the Uri must be present. The result is
            // cached.
            if (!hasOpenedSvcUri()) {
                memoizedIsInitialized = 0;
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        private int memoizedSerializedSize = -1;

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Caches sizes before writing begins.
            getSerializedSize();

            if ((bitField0_ & 1) == 1) {
                output.writeMessage(1, openedSvcUri_);
            }
            // Field 2 follows field 1 in the output, so bytes always list the Uri first when both
            // are present.
            if ((bitField0_ & 2) == 2) {
                output.writeBytes(2, info_);
            }

        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeMessageSize(1, openedSvcUri_);
            }
            if ((bitField0_ & 2) == 2) {
                // Example: a 10-byte Uri and a 5-byte info give (1 + 1 + 10) + (1 + 1 + 5) = 12 +
                // 7 = 19 bytes.
                size += CodedOutputStream.computeBytesSize(2, info_);
            }

            // Cached for this immutable instance; later calls return 19 in the example above
            // without recomputing.
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static OpenResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static OpenResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static OpenResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static OpenResponse parseFrom(byte[] data,
                                             ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static OpenResponse parseFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static OpenResponse parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static OpenResponse parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            // Reads one length-prefixed OpenResponse and leaves the stream at the next byte after
            // it.
            return PARSER.parseDelimitedFrom(input);
        }

        public static OpenResponse parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static OpenResponse parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static OpenResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                OpenResponse prototype) {
            // Builder preloaded from prototype: the Uri goes through setOpenedSvcUri and the bytes
            // through setInfo.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<OpenResponse, Builder> implements
                OpenResponseOrBuilder {

            @Override
            public Builder clone() {
                return cloneBuilder();
            }

            @Override
            public OpenResponse getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder cloneBuilder() {
                // Copy via snapshot; the clone's bits equal this builder's bits at the moment of
                // the call.
                return create().mergeFrom(buildPartial());
            }

            public OpenResponse
            getDefaultInstance() {
                return OpenResponse
                        .getDefaultInstance();
            }

            public OpenResponse build() {
                // Throws if openedSvcUri was never set; a missing info does not stop build.
                OpenResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public OpenResponse buildPartial() {
                // New message that receives the builder's references and bits; the builder keeps
                // both.
                OpenResponse result = new OpenResponse(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                // Each bit is copied only if set, giving the message the same 1 and 2 flags the
                // builder had.
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.openedSvcUri_ = openedSvcUri_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                // info_ is copied even when unset, where it is ByteString.EMPTY, matching
                // initFields.
                result.info_ = info_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(
                    OpenResponse other) {
                // Skips work for the shared default; its bits are all clear anyway.
                if (other == OpenResponse
                        .getDefaultInstance()) return this;
                if (other.hasOpenedSvcUri()) {
                    // Merges into an existing non-default Uri, or stores it when none is set.
                    setOpenedSvcUri(other.getOpenedSvcUri());
                }
                if (other.hasInfo()) {
                    // Replaces info outright; setInfo has no merge step, so the incoming payload
                    // wins.
                    setInfo(other.getInfo());
                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Builder check, not cached: only the Uri presence bit matters.
                if (!hasOpenedSvcUri()) {

                    return false;
                }

                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                OpenResponse parsedMessage = null;
                try {
                    // Partial parse into a temporary message, which is then merged into this
                    // builder.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (OpenResponse) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        // Even after a failure, fields read so far are merged before the exception
                        // leaves this method.
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            /**
             * Starts as Package.Uri's default instance so buildPartial copies a non-null Uri when
             * unset.
             */
            private Package.Uri openedSvcUri_ = Package.Uri.getDefaultInstance();

            /**
             * Starts empty; hasInfo() stays false until setInfo or a merge sets bit 2.
             */
            private ByteString info_ = ByteString.EMPTY;

            public boolean hasOpenedSvcUri() {
                return ((bitField0_ & 1) == 1);
            }

            public Builder setOpenedSvcUri(Package.Uri value) {
                // Existing non-default Uri merged with value; otherwise value stored. Bit 1 is set
                // after either branch.
                if (((bitField0_ & 1) == 1)
                        && openedSvcUri_ != Package.Uri.getDefaultInstance()) {
                    openedSvcUri_ = Package.Uri
                            .newBuilder(openedSvcUri_).mergeFrom(value).buildPartial();
                } else {
                    openedSvcUri_ = value;
                }

                bitField0_ |= 1;
                return this;
            }

            /**
             * Null is refused with NullPointerException before any state changes. A later setInfo
             * or a merge replaces the bytes completely: setInfo(x) followed by mergeFrom(a message
             * with info y) leaves y.
             */
            public Builder setInfo(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 2;
                info_ = value;

                return this;
            }

        }

    }

    public interface OpenResponseOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Same shape as OpenResponse: required Package.Uri uaCliUri_ under field 1 and an optional raw
     * ByteString params_ under field 2.
     */
    public static final class OpenRequest extends GeneratedMessageLite implements
            OpenRequestOrBuilder {
        private static final OpenRequest defaultInstance;

        static {
            // Default instance with the default Uri, ByteString.EMPTY for params, and no bits set.
            defaultInstance = new OpenRequest(true);
            defaultInstance.initFields();
        }

        /**
         * The bit with value 1 marks uaCliUri_ and the bit with value 2 marks params_.
         */
        private int bitField0_;
        public static final int UA_CLI_URI_FIELD_NUMBER = 1;
        private Package.Uri uaCliUri_;
        /**
         * Field number 2, written in writeTo and matched by the parser as tag 18.
         */
        public static final int PARAMS_FIELD_NUMBER = 2;
        private ByteString params_;

        private OpenRequest(
                GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private OpenRequest(boolean noInit) {
        }

        public static OpenRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public OpenRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads field 1 (merging repeats) and field 2 (last one wins), skipping anything else.
         */
        private OpenRequest(CodedInputStream input,
                            final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        case 10: {
                            Package.Uri.UriBuilder subBuilder = null;
                            // Second occurrence of field 1 merges into the first through
                            // Package.Uri's builder.
                            if ((bitField0_ & 1) == 1) {
                                subBuilder = uaCliUri_.toBuilder();
                            }
                            uaCliUri_ = input.readMessage(Package.Uri.PARSER,
                                    extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(uaCliUri_);
                                uaCliUri_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 1;
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2, length-delimited field 2; each occurrence
                        // replaces params_.
                        case 18: {
                            // Bit 2 is set before the read, so a failed read leaves hasParams()
                            // true on the unfinished message while params_ keeps its earlier
                            // value.
                            bitField0_ |= 2;
                            params_ = input.readBytes();
                            break;
                        }
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Static parser for every parse entry point; parseFrom rejects input lacking field 1.
         */
        public static Parser<OpenRequest> PARSER = new AbstractParser<OpenRequest>() {
            @Override
            public OpenRequest parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new OpenRequest(input, extensionRegistry);
            }
        };

        @Override
        public Parser<OpenRequest> getParserForType() {
            return PARSER;
        }

        private byte memoizedIsInitialized = -1;

        public boolean hasUaCliUri() {
            return ((bitField0_ & 1) == 1);
        }

        public Package.Uri getUaCliUri() {
            return uaCliUri_;
        }

        /**
         * True when field 2 was present, even with zero bytes.
         */
        public boolean hasParams() {
            return ((bitField0_ & 2) == 2);
        }

        /**
         * Returns ByteString.EMPTY when unset; check hasParams() to tell the two apart.
         */
        public ByteString getParams() {
            return params_;
        }

        /**
         * Non-null defaults for both fields, applied before parsing starts.
         */
        private void initFields() {
            uaCliUri_ = Package.Uri.getDefaultInstance();
            params_ = ByteString.EMPTY;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            // Only uaCliUri is required; params may be absent. The outcome is cached after the
            // first call.
            if (!hasUaCliUri()) {
                memoizedIsInitialized = 0;
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        private int memoizedSerializedSize = -1;

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();

            // Writes the Uri first, then params, each only when its bit is set.
            if ((bitField0_ & 1) == 1) {
                output.writeMessage(1, uaCliUri_);
            }
            if ((bitField0_ & 2) == 2) {
                output.writeBytes(2, params_);
            }

        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeMessageSize(1, uaCliUri_);
            }
            if ((bitField0_ & 2) == 2) {
                // A present but empty params still costs 1 tag byte + 1 length byte = 2 bytes;
                // with 300 bytes of params the length needs 2 bytes, giving 1 + 2 + 300 = 303.
                size += CodedOutputStream.computeBytesSize(2, params_);
            }

            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static OpenRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static OpenRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static OpenRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static OpenRequest parseFrom(byte[] data,
                                            ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static OpenRequest parseFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static OpenRequest parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static OpenRequest parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static OpenRequest parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static OpenRequest parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static OpenRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                OpenRequest prototype) {
            // Builder seeded from prototype through mergeFrom, so both set fields carry over.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<OpenRequest, Builder> implements
                OpenRequestOrBuilder {

            @Override
            public Builder clone() {
                return cloneBuilder();
            }

            @Override
            public OpenRequest getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder cloneBuilder() {
                return create().mergeFrom(buildPartial());
            }

            public OpenRequest
            getDefaultInstance() {
                return OpenRequest
                        .getDefaultInstance();
            }

            public OpenRequest build() {
                OpenRequest result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies both fields and their bits into a fresh message; no required-field check
             * here.
             */
            public OpenRequest buildPartial() {
                OpenRequest result = new OpenRequest(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.uaCliUri_ = uaCliUri_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                // Copied even when bit 2 is clear, in which case it is ByteString.EMPTY.
                result.params_ = params_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(
                    OpenRequest other) {
                // Identity check against the shared default short-circuits the merge.
                if (other == OpenRequest
                        .getDefaultInstance()) return this;
                if (other.hasUaCliUri()) {
                    setUaCliUri(other.getUaCliUri());
                }
                // Uses setParams, which refuses null and replaces any earlier bytes.
                if (other.hasParams()) {
                    setParams(other.getParams());
                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Builder-side rule matching the message: field 1 present, field 2 optional.
                if (!hasUaCliUri()) {

                    return false;
                }

                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                OpenRequest parsedMessage = null;
                try {
                    // Parses partially so a builder can be completed before build validates it.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (OpenRequest) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    // Merges whatever was parsed, even on failure, so the builder reflects all
                    // bytes read.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private Package.Uri uaCliUri_ = Package.Uri.getDefaultInstance();

            /**
             * Starts as ByteString.EMPTY; bit 2 stays clear until setParams or a merge.
             */
            private ByteString params_ = ByteString.EMPTY;

            public boolean hasUaCliUri() {
                return ((bitField0_ & 1) == 1);
            }

            public Builder setUaCliUri(Package.Uri value) {
                // Merges into an existing non-default Uri when bit 1 is set; otherwise stores
                // value.
                if (((bitField0_ & 1) == 1)
                        && uaCliUri_ != Package.Uri.getDefaultInstance()) {
                    uaCliUri_ = Package.Uri
                            .newBuilder(uaCliUri_).mergeFrom(value).buildPartial();
                } else {
                    uaCliUri_ = value;
                }

                bitField0_ |= 1;
                return this;
            }

            /**
             * Null throws NullPointerException and leaves the builder unchanged; any non-null
             * value, including ByteString.EMPTY, sets bit 2.
             */
            public Builder setParams(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 2;
                params_ = value;

                return this;
            }

        }

    }

    public interface OpenRequestOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Pairs a required UserID message (user_, field 1) with an optional UTF-8 string (policyData_,
     * field 2). Unlike the Uri-based messages, isInitialized here also requires the nested user to
     * be initialized, which in turn needs its uid.
     */
    public static final class PolicyMember extends GeneratedMessageLite implements
            PolicyMemberOrBuilder {
        private static final PolicyMember defaultInstance;

        static {
            // Default instance whose user_ is UserID's default instance and whose policyData_ is
            // the empty String.
            defaultInstance = new PolicyMember(true);
            defaultInstance.initFields();
        }

        /**
         * The bit with value 1 marks user_ and the bit with value 2 marks policyData_.
         */
        private int bitField0_;
        public static final int USER_FIELD_NUMBER = 1;
        /**
         * Nested UserID message; starts as UserID.getDefaultInstance() so getUser() does not
         * return null while unset.
         */
        private UserID user_;
        public static final int POLICY_DATA_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a ByteString. Parsing stores the raw ByteString, getPolicyData
         * swaps in a decoded String, and getPolicyDataBytes swaps it back to bytes, caching
         * whichever form was last produced.
         */
        private Object policyData_;

        private PolicyMember(
                GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private PolicyMember(boolean noInit) {
        }

        public static PolicyMember getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public PolicyMember getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads field 1 with UserID.PARSER and field 2 as raw bytes, skipping everything else. No
         * UTF-8 check happens during parsing.
         */
        private PolicyMember(CodedInputStream input,
                             final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        case 10: {
                            UserID.Builder subBuilder = null;
                            // A repeated user field is merged into the earlier UserID through its
                            // builder, so uid and domain from separate occurrences combine.
                            if ((bitField0_ & 1) == 1) {
                                subBuilder = user_.toBuilder();
                            }
                            // readMessage parses the nested UserID without checking it, so a user
                            // lacking uid is accepted here and rejected later by isInitialized.
                            user_ = input.readMessage(UserID.PARSER,
                                    extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(user_);
                                user_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 1;
                            break;
                        }
                        case 18: {
                            bitField0_ |= 2;
                            // Kept as the ByteString read; decoding to a String waits until
                            // getPolicyData is called.
                            policyData_ = input.readBytes();
                            break;
                        }
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static Parser<PolicyMember> PARSER = new AbstractParser<PolicyMember>() {
            @Override
            public PolicyMember parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new PolicyMember(input, extensionRegistry);
            }
        };

        @Override
        public Parser<PolicyMember> getParserForType() {
            return PARSER;
        }

        private byte memoizedIsInitialized = -1;

        public boolean hasUser() {
            return ((bitField0_ & 1) == 1);
        }

        public UserID getUser() {
            return user_;
        }

        public boolean hasPolicyData() {
            return ((bitField0_ & 2) == 2);
        }

        /**
         * Decodes the stored bytes as UTF-8 on first use. Valid UTF-8 is cached as a String, so
         * later calls skip decoding; invalid bytes are decoded again on each call, and the
         * original ByteString stays in place for serialization.
         */
        public String getPolicyData() {
            Object ref = policyData_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // Caching only valid input keeps the original bytes for writeTo; for invalid
                // bytes, toStringUtf8 substitutes replacement characters and re-encoding that
                // String would change the bytes.
                if (bs.isValidUtf8()) {
                    policyData_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a cached String to UTF-8 and stores the ByteString in its place; if bytes are
         * already stored they are returned as they are. writeTo and getSerializedSize both call
         * this.
         */
        public ByteString getPolicyDataBytes() {
            Object ref = policyData_;
            if (ref instanceof String) {
                ByteString b = ByteString
                        .copyFromUtf8((String) ref);
                // After this assignment the next getPolicyData call decodes again; the field
                // alternates forms depending on which getter ran last.
                policyData_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private void initFields() {
            user_ = UserID.getDefaultInstance();
            // Empty String default: getPolicyData() returns "" when unset, and hasPolicyData() is
            // false.
            policyData_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            // Missing user means false, cached as 0.
            if (!hasUser()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // The nested check also fails when user is present but its uid is missing; example:
            // user set with only a domain gives false here.
            if (!getUser().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        private int memoizedSerializedSize = -1;

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();

            if ((bitField0_ & 1) == 1) {
                output.writeMessage(1, user_);
            }
            if ((bitField0_ & 2) == 2) {
                // Writes the UTF-8 bytes of policyData, converting a String form once through
                // getPolicyDataBytes.
                output.writeBytes(2, getPolicyDataBytes());
            }

        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeMessageSize(1, user_);
            }
            if ((bitField0_ & 2) == 2) {
                // Example: policyData "abc" encodes to 3 bytes, adding 1 + 1 + 3 = 5; a single
                // non-ASCII character that takes 2 UTF-8 bytes adds 1 + 1 + 2 = 4.
                size += CodedOutputStream.computeBytesSize(2, getPolicyDataBytes());
            }

            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static PolicyMember parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PolicyMember parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PolicyMember parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PolicyMember parseFrom(byte[] data,
                                             ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PolicyMember parseFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static PolicyMember parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static PolicyMember parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static PolicyMember parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static PolicyMember parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static PolicyMember parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                PolicyMember prototype) {
            // Builder pre-filled from prototype: user via setUser, policyData by copying the raw
            // stored object.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<PolicyMember, Builder> implements
                PolicyMemberOrBuilder {

            @Override
            public Builder clone() {
                return cloneBuilder();
            }

            @Override
            public PolicyMember getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder cloneBuilder() {
                // Clones via snapshot merge; policyData_ moves across in whichever form it is
                // currently held.
                return create().mergeFrom(buildPartial());
            }

            public PolicyMember
            getDefaultInstance() {
                return PolicyMember
                        .getDefaultInstance();
            }

            public PolicyMember build() {
                // Throws when user is missing or when the nested user fails its own isInitialized.
                PolicyMember result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public PolicyMember buildPartial() {
                // Copies user_ and policyData_ references and rebuilds bits 1 and 2 for the new
                // message.
                PolicyMember result = new PolicyMember(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.user_ = user_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                // The raw String or ByteString object is copied without conversion.
                result.policyData_ = policyData_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(
                    PolicyMember other) {
                // Early exit for the shared default instance.
                if (other == PolicyMember
                        .getDefaultInstance()) return this;
                if (other.hasUser()) {
                    // setUser merges an incoming UserID into an existing non-default one instead
                    // of replacing it.
                    setUser(other.getUser());
                }
                if (other.hasPolicyData()) {
                    // Copies the other message's stored object directly, so a ByteString with
                    // invalid UTF-8 keeps its exact bytes.
                    bitField0_ |= 2;
                    policyData_ = other.policyData_;

                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Same two-step rule as the message, re-evaluated on every call.
                if (!hasUser()) {

                    return false;
                }
                // Delegates to UserID.isInitialized, which needs uid to be present.
                if (!getUser().isInitialized()) {

                    return false;
                }

                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                PolicyMember parsedMessage = null;
                try {
                    // Partial parse: the nested user and required fields are not validated until
                    // build.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PolicyMember) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        // Merges what was parsed, including partial data from a failed parse.
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            /**
             * UserID default instance, so buildPartial copies a non-null user when unset.
             */
            private UserID user_ = UserID.getDefaultInstance();

            /**
             * Empty String default for the builder copy of policyData.
             */
            private Object policyData_ = "";

            public boolean hasUser() {
                return ((bitField0_ & 1) == 1);
            }

            /**
             * Returns UserID's default instance when no user has been set.
             */
            public UserID getUser() {
                return user_;
            }

            public Builder setUser(UserID value) {
                // When a non-default user is already held,
                // UserID.newBuilder(current).mergeFrom(value) combines them, with the merge rules
                // of UserID.Builder.mergeFrom: fields present in value overwrite, absent ones are
                // kept.
                if (((bitField0_ & 1) == 1)
                        && user_ != UserID.getDefaultInstance()) {
                    user_ = UserID.newBuilder(user_).mergeFrom(value).buildPartial();
                } else {
                    user_ = value;
                }

                // Bit 1 is set after either branch.
                bitField0_ |= 1;
                return this;
            }

        }

    }

    /**
     * Common interface for PolicyMember and its builder; it declares nothing extra.
     */
    public interface PolicyMemberOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Two UTF-8 string fields: convid under field number 1, which is required, and domain under
     * field number 3, which is optional. Both are held lazily as String or ByteString, like
     * PolicyMember's policyData.
     */
    public static final class ConversationID extends GeneratedMessageLite implements
            ConversationIDOrBuilder {
        private static final ConversationID defaultInstance;

        static {
            // Default instance with both strings empty and no bits set.
            defaultInstance = new ConversationID(true);
            defaultInstance.initFields();
        }

        /**
         * The bit with value 1 marks convid and the bit with value 2 marks domain. Bit values
         * count fields in declaration order, while domain's wire number is 3, so the two numbering
         * schemes differ.
         */
        private int bitField0_;
        public static final int CONVID_FIELD_NUMBER = 1;
        private Object convid_;
        /**
         * Field number 3: tag 26 on input. A field-2 tag (18) is not known to this class and is
         * skipped by the parser.
         */
        public static final int DOMAIN_FIELD_NUMBER = 3;
        private Object domain_;

        private ConversationID(
                GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private ConversationID(boolean noInit) {
        }

        public static ConversationID getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ConversationID getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads field 1 (tag 10) and field 3 (tag 26) as raw bytes; every other tag is skipped.
         */
        private ConversationID(CodedInputStream input,
                               final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2. A later occurrence replaces the earlier bytes;
                        // strings are not merged.
                        case 10: {
                            bitField0_ |= 1;
                            convid_ = input.readBytes();
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, length-delimited field 3. Sets bit 2, not bit 3,
                        // so the bit and field numbers must not be confused.
                        case 26: {
                            bitField0_ |= 2;
                            domain_ = input.readBytes();
                            break;
                        }
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Parser whose parseFrom entry points require convid; a message with only domain is
         * rejected.
         */
        public static Parser<ConversationID> PARSER = new AbstractParser<ConversationID>() {
            @Override
            public ConversationID parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ConversationID(input, extensionRegistry);
            }
        };

        @Override
        public Parser<ConversationID> getParserForType() {
            return PARSER;
        }

        private byte memoizedIsInitialized = -1;

        public boolean hasConvid() {
            return ((bitField0_ & 1) == 1);
        }

        /**
         * Decodes raw bytes lazily and caches the String only when the bytes are valid UTF-8;
         * otherwise each call decodes again.
         */
        public String getConvid() {
            Object ref = convid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    convid_ = s;
                }
                return s;
            }
        }

        /**
         * Converts a cached String to UTF-8 bytes and keeps the ByteString for later writes.
         */
        public ByteString getConvidBytes() {
            Object ref = convid_;
            if (ref instanceof String) {
                ByteString b = ByteString
                        .copyFromUtf8((String) ref);
                convid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasDomain() {
            return ((bitField0_ & 2) == 2);
        }

        /**
         * Same lazy decode-and-cache rule as getConvid, applied to domain_.
         */
        public String getDomain() {
            Object ref = domain_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    domain_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes and caches the domain bytes used by writeTo and getSerializedSize.
         */
        public ByteString getDomainBytes() {
            Object ref = domain_;
            if (ref instanceof String) {
                ByteString b = ByteString
                        .copyFromUtf8((String) ref);
                domain_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Both strings default to "", which the getters return while unset.
         */
        private void initFields() {
            convid_ = "";
            domain_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            // Only convid is required; domain can be missing. Cached after the first evaluation.
            if (!hasConvid()) {
                memoizedIsInitialized = 0;
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        private int memoizedSerializedSize = -1;

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();

            if ((bitField0_ & 1) == 1) {
                // convid is written under field number 1 from its UTF-8 bytes.
                output.writeBytes(1, getConvidBytes());
            }
            if ((bitField0_ & 2) == 2) {
                // Bit 2 guards the write, but the number on the wire is 3.
                output.writeBytes(3, getDomainBytes());
            }

        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, getConvidBytes());
            }
            if ((bitField0_ & 2) == 2) {
                // Example: convid "c1" and domain "d" give (1 + 1 + 2) + (1 + 1 + 1) = 7 bytes.
                size += CodedOutputStream.computeBytesSize(3, getDomainBytes());
            }

            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ConversationID parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConversationID parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConversationID parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConversationID parseFrom(byte[] data,
                                               ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConversationID parseFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static ConversationID parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ConversationID parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ConversationID parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ConversationID parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static ConversationID parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                ConversationID prototype) {
            // Builder pre-filled from prototype by copying both stored objects.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<ConversationID, Builder> implements
                ConversationIDOrBuilder {

            @Override
            public Builder clone() {
                return cloneBuilder();
            }

            @Override
            public ConversationID getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder cloneBuilder() {
                return create().mergeFrom(buildPartial());
            }

            public ConversationID
            getDefaultInstance() {
                return ConversationID
                        .getDefaultInstance();
            }

            public ConversationID build() {
                // Throws unless convid has been set or merged in.
                ConversationID result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public ConversationID buildPartial() {
                // Copies both references and rebuilds bits 1 and 2 for the new message.
                ConversationID result = new ConversationID(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.convid_ = convid_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                // domain_ is copied even when unset, where it is the empty String.
                result.domain_ = domain_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(
                    ConversationID other) {
                if (other == ConversationID
                        .getDefaultInstance()) return this;
                // Copies the other message's stored convid object as it is, String or ByteString.
                if (other.hasConvid()) {
                    bitField0_ |= 1;
                    convid_ = other.convid_;

                }
                // Same raw copy for domain; an incoming domain replaces any earlier one.
                if (other.hasDomain()) {
                    bitField0_ |= 2;
                    domain_ = other.domain_;

                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Builder check for convid presence; recomputed on each call.
                if (!hasConvid()) {

                    return false;
                }

                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                ConversationID parsedMessage = null;
                try {
                    // Partial parse merged into this builder; required-field checks wait for
                    // build.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ConversationID) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        // Runs on failure too, so a partial convid or domain already read still
                        // reaches the builder.
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            /**
             * Empty String default for the builder's convid.
             */
            private Object convid_ = "";

            private Object domain_ = "";

            public boolean hasConvid() {
                return ((bitField0_ & 1) == 1);
            }

            /**
             * Refuses null with NullPointerException. The String is stored as given and encoded to
             * UTF-8 only when a built message is written or its bytes are requested.
             */
            public Builder setConvid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 1;
                convid_ = value;

                return this;
            }

        }

    }

    public interface ConversationIDOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Two UTF-8 strings: uid under field 1, which is required, and domain under field 2, which is
     * optional. PolicyMember nests this type and its isInitialized depends on uid being present
     * here.
     */
    public static final class UserID extends GeneratedMessageLite implements
            UserIDOrBuilder {
        private static final UserID defaultInstance;

        static {
            // Default instance with empty uid and domain and no bits, so hasUid() is false.
            defaultInstance = new UserID(true);
            defaultInstance.initFields();
        }

        /**
         * The bit with value 1 marks uid and the bit with value 2 marks domain; here bit order and
         * field numbers agree.
         */
        private int bitField0_;
        public static final int UID_FIELD_NUMBER = 1;
        private Object uid_;
        public static final int DOMAIN_FIELD_NUMBER = 2;
        private Object domain_;

        private UserID(
                GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private UserID(boolean noInit) {
        }

        public static UserID getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public UserID getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads tag 10 into uid_ and tag 18 into domain_ as raw bytes and skips other tags.
         */
        private UserID(CodedInputStream input,
                       final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2, field 1. A repeated uid replaces the earlier one.
                        case 10: {
                            bitField0_ |= 1;
                            uid_ = input.readBytes();
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2, field 2. The bit is set before the read, as for
                        // the other string fields.
                        case 18: {
                            bitField0_ |= 2;
                            domain_ = input.readBytes();
                            break;
                        }
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Parser used directly and also by PolicyMember when it reads its nested user.
         */
        public static Parser<UserID> PARSER = new AbstractParser<UserID>() {
            @Override
            public UserID parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new UserID(input, extensionRegistry);
            }
        };

        @Override
        public Parser<UserID> getParserForType() {
            return PARSER;
        }

        private byte memoizedIsInitialized = -1;

        public boolean hasUid() {
            return ((bitField0_ & 1) == 1);
        }

        /**
         * Lazily decodes uid from UTF-8, caching only a valid decoding.
         */
        public String getUid() {
            Object ref = uid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    uid_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a cached uid String into bytes and stores them for later writes.
         */
        public ByteString getUidBytes() {
            Object ref = uid_;
            if (ref instanceof String) {
                ByteString b = ByteString
                        .copyFromUtf8((String) ref);
                uid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasDomain() {
            return ((bitField0_ & 2) == 2);
        }

        /**
         * Lazy UTF-8 decode for domain, with the same caching rule as getUid.
         */
        public String getDomain() {
            Object ref = domain_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    domain_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes domain for writing and caches the ByteString.
         */
        public ByteString getDomainBytes() {
            Object ref = domain_;
            if (ref instanceof String) {
                ByteString b = ByteString
                        .copyFromUtf8((String) ref);
                domain_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Empty-string defaults for both fields.
         */
        private void initFields() {
            uid_ = "";
            domain_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            // Only uid is required. PolicyMember's isInitialized calls this on its nested user, so
            // a missing uid also makes the enclosing PolicyMember fail.
            if (!hasUid()) {
                memoizedIsInitialized = 0;
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        private int memoizedSerializedSize = -1;

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();

            if ((bitField0_ & 1) == 1) {
                // Writes uid under field 1 only when bit 1 is set.
                output.writeBytes(1, getUidBytes());
            }
            if ((bitField0_ & 2) == 2) {
                output.writeBytes(2, getDomainBytes());
            }

        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, getUidBytes());
            }
            if ((bitField0_ & 2) == 2) {
                // Example: uid "u42" and domain "ex" give (1 + 1 + 3) + (1 + 1 + 2) = 9 bytes.
                size += CodedOutputStream.computeBytesSize(2, getDomainBytes());
            }

            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static UserID parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserID parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserID parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserID parseFrom(byte[] data,
                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserID parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static UserID parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static UserID parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static UserID parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static UserID parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static UserID parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                UserID prototype) {
            // New builder filled from prototype by copying the raw uid and domain objects.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<UserID, Builder> implements
                UserIDOrBuilder {

            @Override
            public Builder clone() {
                return cloneBuilder();
            }

            @Override
            public UserID getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder cloneBuilder() {
                // Snapshot-and-merge clone carrying both stored objects and their bits.
                return create().mergeFrom(buildPartial());
            }

            public UserID
            getDefaultInstance() {
                return UserID
                        .getDefaultInstance();
            }

            public UserID build() {
                // Throws unless uid is present in the builder.
                UserID result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public UserID buildPartial() {
                // Transfers both references and the bits into a new message.
                UserID result = new UserID(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.uid_ = uid_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.domain_ = domain_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(
                    UserID other) {
                if (other == UserID
                        .getDefaultInstance()) return this;
                // uid_ and domain_ in this builder are assigned by this method, which copies the
                // stored object from other without decoding it. PolicyMember.Builder.setUser
                // reaches it through UserID.newBuilder(current).mergeFrom(value).
                if (other.hasUid()) {
                    bitField0_ |= 1;
                    uid_ = other.uid_;

                }
                // An incoming domain overwrites any domain already in the builder; an absent one
                // leaves it alone.
                if (other.hasDomain()) {
                    bitField0_ |= 2;
                    domain_ = other.domain_;

                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Same presence rule as the message, recomputed on each call.
                if (!hasUid()) {

                    return false;
                }

                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                UserID parsedMessage = null;
                try {
                    // Partial parse; PolicyMember's nested parse of this type goes through the
                    // same PARSER.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UserID) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        // Merges parsed fields, including those read before an exception.
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            /**
             * Empty String default for the builder's uid.
             */
            private Object uid_ = "";

            /**
             * Empty String default for the builder's domain.
             */
            private Object domain_ = "";

            public boolean hasUid() {
                return ((bitField0_ & 1) == 1);
            }

        }

    }

    /**
     * Interface for UserID and its builder; no extra methods.
     */
    public interface UserIDOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * One required UTF-8 string, convid, under field number 1; it has the same single-field wire
     * form as the convid part of ConversationID.
     */
    public static final class UriResourceConversation extends GeneratedMessageLite implements
            UriResourceConversationOrBuilder {
        private static final UriResourceConversation defaultInstance;

        static {
            // Default instance with convid "" and bit 1 clear.
            defaultInstance = new UriResourceConversation(true);
            defaultInstance.initFields();
        }

        /**
         * The bit with value 1 marks convid; no other bit is used here.
         */
        private int bitField0_;
        public static final int CONVID_FIELD_NUMBER = 1;
        private Object convid_;

        private UriResourceConversation(
                GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private UriResourceConversation(boolean noInit) {
        }

        public static UriResourceConversation getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public UriResourceConversation getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads tag 10 as raw bytes into convid_ and skips all other tags.
         */
        private UriResourceConversation(
                CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2. A later occurrence replaces the earlier one.
                        case 10: {
                            bitField0_ |= 1;
                            convid_ = input.readBytes();
                            break;
                        }
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Parser whose parseFrom methods reject input that lacks field 1.
         */
        public static Parser<UriResourceConversation> PARSER = new AbstractParser<UriResourceConversation>() {
            @Override
            public UriResourceConversation parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new UriResourceConversation(input,
                        extensionRegistry);
            }
        };

        @Override
        public Parser<UriResourceConversation> getParserForType() {
            return PARSER;
        }

        private byte memoizedIsInitialized = -1;

        public boolean hasConvid() {
            return ((bitField0_ & 1) == 1);
        }

        /**
         * Returns the decoded String, caching it only when the stored bytes are valid UTF-8.
         */
        public String getConvid() {
            Object ref = convid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    convid_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes and caches the UTF-8 bytes used for output.
         */
        public ByteString getConvidBytes() {
            Object ref = convid_;
            if (ref instanceof String) {
                ByteString b = ByteString
                        .copyFromUtf8((String) ref);
                convid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * convid starts as "", returned by getConvid() while unset.
         */
        private void initFields() {
            convid_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            // Missing convid makes the message uninitialized; cached after the first call.
            if (!hasConvid()) {
                memoizedIsInitialized = 0;
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        private int memoizedSerializedSize = -1;

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();

            if ((bitField0_ & 1) == 1) {
                // Emits convid's UTF-8 bytes under field 1 only when bit 1 is set.
                output.writeBytes(1, getConvidBytes());
            }

        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if ((bitField0_ & 1) == 1) {
                // Example: a 36-character ASCII convid adds 1 + 1 + 36 = 38 bytes.
                size += CodedOutputStream.computeBytesSize(1, getConvidBytes());
            }

            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static UriResourceConversation parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UriResourceConversation parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UriResourceConversation parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UriResourceConversation parseFrom(byte[] data,
                                                        ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UriResourceConversation parseFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static UriResourceConversation parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static UriResourceConversation parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static UriResourceConversation parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static UriResourceConversation parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static UriResourceConversation parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                UriResourceConversation prototype) {
            // Builder preloaded from prototype through the raw copy in mergeFrom.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<UriResourceConversation, Builder> implements
                UriResourceConversationOrBuilder {

            @Override
            public Builder clone() {
                return cloneBuilder();
            }

            @Override
            public UriResourceConversation getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder cloneBuilder() {
                return create().mergeFrom(buildPartial());
            }

            public UriResourceConversation
            getDefaultInstance() {
                return UriResourceConversation
                        .getDefaultInstance();
            }

            public UriResourceConversation build() {
                // Throws unless convid was set or merged in.
                UriResourceConversation result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public UriResourceConversation buildPartial() {
                // Copies convid_ and bit 1 into a new message, with no validation.
                UriResourceConversation result = new UriResourceConversation(
                        this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.convid_ = convid_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(
                    UriResourceConversation other) {
                if (other == UriResourceConversation
                        .getDefaultInstance()) return this;
                // Copies the stored object as it is, keeping exact bytes when it is still a
                // ByteString.
                if (other.hasConvid()) {
                    bitField0_ |= 1;
                    convid_ = other.convid_;

                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Recomputed builder check on convid presence.
                if (!hasConvid()) {

                    return false;
                }

                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                UriResourceConversation parsedMessage = null;
                try {
                    // Partial parse merged into the builder, with required-field checks left for
                    // build.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UriResourceConversation) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private Object convid_ = "";

            public boolean hasConvid() {
                return ((bitField0_ & 1) == 1);
            }

            /**
             * Null throws NullPointerException; otherwise bit 1 is set and the String stored, even
             * if it is empty.
             */
            public Builder setConvid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 1;
                convid_ = value;

                return this;
            }

        }

    }

    public interface UriResourceConversationOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * One required UTF-8 string, uid, under field number 1; other tags in the input are ignored.
     */
    public static final class UriResourceUser extends GeneratedMessageLite implements
            UriResourceUserOrBuilder {
        private static final UriResourceUser defaultInstance;

        static {
            // Default instance with uid "" and no bits set.
            defaultInstance = new UriResourceUser(true);
            defaultInstance.initFields();
        }

        /**
         * The bit with value 1 marks uid.
         */
        private int bitField0_;
        public static final int UID_FIELD_NUMBER = 1;
        private Object uid_;

        private UriResourceUser(
                GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private UriResourceUser(boolean noInit) {
        }

        public static UriResourceUser getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public UriResourceUser getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Parses tag 10 into uid_ as raw bytes, skipping anything else.
         */
        private UriResourceUser(CodedInputStream input,
                                final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2; the last occurrence of field 1 wins.
                        case 10: {
                            bitField0_ |= 1;
                            uid_ = input.readBytes();
                            break;
                        }
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared parser; parseFrom fails when uid is absent.
         */
        public static Parser<UriResourceUser> PARSER = new AbstractParser<UriResourceUser>() {
            @Override
            public UriResourceUser parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new UriResourceUser(input, extensionRegistry);
            }
        };

        @Override
        public Parser<UriResourceUser> getParserForType() {
            return PARSER;
        }

        private byte memoizedIsInitialized = -1;

        public boolean hasUid() {
            return ((bitField0_ & 1) == 1);
        }

        /**
         * Lazy UTF-8 decode with caching only for valid bytes.
         */
        public String getUid() {
            Object ref = uid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    uid_ = s;
                }
                return s;
            }
        }

        /**
         * Produces and caches the UTF-8 bytes that writeTo emits.
         */
        public ByteString getUidBytes() {
            Object ref = uid_;
            if (ref instanceof String) {
                ByteString b = ByteString
                        .copyFromUtf8((String) ref);
                uid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private void initFields() {
            uid_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            // uid must be present; the result is memoized.
            if (!hasUid()) {
                memoizedIsInitialized = 0;
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        private int memoizedSerializedSize = -1;

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();

            if ((bitField0_ & 1) == 1) {
                // Writes uid only when set, so an unset uid adds nothing to the output.
                output.writeBytes(1, getUidBytes());
            }

        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if ((bitField0_ & 1) == 1) {
                // With uid set to "" the field is still written: 1 tag byte + 1 length byte + 0 =
                // 2 bytes.
                size += CodedOutputStream.computeBytesSize(1, getUidBytes());
            }

            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static UriResourceUser parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UriResourceUser parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UriResourceUser parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UriResourceUser parseFrom(byte[] data,
                                                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UriResourceUser parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static UriResourceUser parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static UriResourceUser parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static UriResourceUser parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static UriResourceUser parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static UriResourceUser parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                UriResourceUser prototype) {
            // Builder copied from prototype through the raw-object copy in mergeFrom.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<UriResourceUser, Builder> implements
                UriResourceUserOrBuilder {

            @Override
            public Builder clone() {
                return cloneBuilder();
            }

            @Override
            public UriResourceUser getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder cloneBuilder() {
                return create().mergeFrom(buildPartial());
            }

            public UriResourceUser
            getDefaultInstance() {
                return UriResourceUser
                        .getDefaultInstance();
            }

            public UriResourceUser build() {
                // Throws unless uid is present.
                UriResourceUser result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public UriResourceUser buildPartial() {
                // Moves uid_ and bit 1 into a fresh message.
                UriResourceUser result = new UriResourceUser(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.uid_ = uid_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(
                    UriResourceUser other) {
                if (other == UriResourceUser
                        .getDefaultInstance()) return this;
                // Raw copy of uid from other, keeping whatever form it currently has.
                if (other.hasUid()) {
                    bitField0_ |= 1;
                    uid_ = other.uid_;

                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Builder presence check for uid, recomputed on each call.
                if (!hasUid()) {

                    return false;
                }

                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                UriResourceUser parsedMessage = null;
                try {
                    // Partial parse followed by merge; failures still merge the fields read so
                    // far.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UriResourceUser) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private Object uid_ = "";

            public boolean hasUid() {
                return ((bitField0_ & 1) == 1);
            }

            /**
             * Null is refused; any other String, including "", marks uid as present.
             */
            public Builder setUid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 1;
                uid_ = value;

                return this;
            }

        }

    }

    public interface UriResourceUserOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Three required fields: uid (UTF-8 string, field 1), pointId (signed 64-bit, field 2) and
     * platformType (unsigned 32-bit held in a Java int, field 3). All three bits must be set for
     * isInitialized to pass.
     */
    public static final class UriResourceUserPoint extends GeneratedMessageLite implements
            UriResourceUserPointOrBuilder {
        private static final UriResourceUserPoint defaultInstance;

        static {
            // Default instance with uid "", pointId 0, platformType 0 and no bits set.
            defaultInstance = new UriResourceUserPoint(true);
            defaultInstance.initFields();
        }

        /**
         * The bit with value 1 marks uid, 2 marks pointId and 4 marks platformType.
         */
        private int bitField0_;
        public static final int UID_FIELD_NUMBER = 1;
        private Object uid_;
        public static final int POINT_ID_FIELD_NUMBER = 2;
        /**
         * Signed 64-bit value; 0 when unset, indistinguishable from an explicit 0 except through
         * hasPointId().
         */
        private long pointId_;
        public static final int PLATFORM_TYPE_FIELD_NUMBER = 3;
        /**
         * Holds an unsigned 32-bit wire value in a signed int, so values of 2^31 and above read as
         * negative in Java.
         */
        private int platformType_;

        private UriResourceUserPoint(
                GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private UriResourceUserPoint(boolean noInit) {
        }

        public static UriResourceUserPoint getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public UriResourceUserPoint getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads tag 10 (uid bytes), tag 16 (pointId varint) and tag 24 (platformType varint);
         * other tags are skipped.
         */
        private UriResourceUserPoint(CodedInputStream input,
                                     final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        case 10: {
                            bitField0_ |= 1;
                            uid_ = input.readBytes();
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0: field 2 in varint form.
                        case 16: {
                            bitField0_ |= 2;
                            // readInt64 decodes the varint as a signed long; the last occurrence
                            // wins.
                            pointId_ = input.readInt64();
                            break;
                        }
                        // Tag 24 = (3 << 3) | 0: field 3 in varint form.
                        case 24: {
                            bitField0_ |= 4;
                            // readUInt32 returns the low 32 bits as an int; for example 4294967295
                            // on the wire becomes -1 here.
                            platformType_ = input.readUInt32();
                            break;
                        }
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared parser; parseFrom rejects any input missing one of the three fields.
         */
        public static Parser<UriResourceUserPoint> PARSER = new AbstractParser<UriResourceUserPoint>() {
            @Override
            public UriResourceUserPoint parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new UriResourceUserPoint(input, extensionRegistry);
            }
        };

        @Override
        public Parser<UriResourceUserPoint> getParserForType() {
            return PARSER;
        }

        private byte memoizedIsInitialized = -1;

        public boolean hasUid() {
            return ((bitField0_ & 1) == 1);
        }

        /**
         * Lazy UTF-8 decode of uid, caching only valid decodings.
         */
        public String getUid() {
            Object ref = uid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    uid_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes uid once and caches the bytes for output.
         */
        public ByteString getUidBytes() {
            Object ref = uid_;
            if (ref instanceof String) {
                ByteString b = ByteString
                        .copyFromUtf8((String) ref);
                uid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasPointId() {
            return ((bitField0_ & 2) == 2);
        }

        /**
         * Returns 0 when unset; check hasPointId() to tell unset from zero.
         */
        public long getPointId() {
            return pointId_;
        }

        public boolean hasPlatformType() {
            return ((bitField0_ & 4) == 4);
        }

        /**
         * Raw int; it is not mapped through PlatformType here, and the unset default 0 has no
         * PlatformType constant, so PlatformType.valueOf(0) gives null.
         */
        public int getPlatformType() {
            return platformType_;
        }

        /**
         * Defaults applied before parsing: empty uid and zeros for both numbers.
         */
        private void initFields() {
            uid_ = "";
            pointId_ = 0L;
            platformType_ = 0;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            // Checks run in field order and the first missing field caches 0; presence alone
            // counts, so explicit zeros pass.
            if (!hasUid()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasPointId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasPlatformType()) {
                memoizedIsInitialized = 0;
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        private int memoizedSerializedSize = -1;

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();

            if ((bitField0_ & 1) == 1) {
                output.writeBytes(1, getUidBytes());
            }
            if ((bitField0_ & 2) == 2) {
                // Writes pointId as a signed varint under field 2.
                output.writeInt64(2, pointId_);
            }
            if ((bitField0_ & 4) == 4) {
                // Writes platformType as an unsigned varint under field 3.
                output.writeUInt32(3, platformType_);
            }

        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if ((bitField0_ & 1) == 1) {
                // uid contributes tag, length and UTF-8 bytes when set.
                size += CodedOutputStream.computeBytesSize(1, getUidBytes());
            }
            if ((bitField0_ & 2) == 2) {
                // Example: pointId 300 needs a 2-byte varint, giving 1 + 2 = 3 bytes; any negative
                // pointId is a 10-byte varint, giving 11.
                size += CodedOutputStream.computeInt64Size(2, pointId_);
            }
            if ((bitField0_ & 4) == 4) {
                // Example: platformType 3 gives 1 + 1 = 2 bytes; -1, read as 4294967295 unsigned,
                // takes 5 varint bytes, giving 6.
                size += CodedOutputStream.computeUInt32Size(3, platformType_);
            }

            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static UriResourceUserPoint parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UriResourceUserPoint parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UriResourceUserPoint parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UriResourceUserPoint parseFrom(byte[] data,
                                                     ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UriResourceUserPoint parseFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static UriResourceUserPoint parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static UriResourceUserPoint parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static UriResourceUserPoint parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static UriResourceUserPoint parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static UriResourceUserPoint parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                UriResourceUserPoint prototype) {
            // Builder filled from prototype: uid by raw copy, the numbers through their setters.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<UriResourceUserPoint, Builder> implements
                UriResourceUserPointOrBuilder {

            @Override
            public Builder clone() {
                return cloneBuilder();
            }

            @Override
            public UriResourceUserPoint getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder cloneBuilder() {
                return create().mergeFrom(buildPartial());
            }

            public UriResourceUserPoint
            getDefaultInstance() {
                return UriResourceUserPoint
                        .getDefaultInstance();
            }

            public UriResourceUserPoint build() {
                // Throws unless uid, pointId and platformType are all present.
                UriResourceUserPoint result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public UriResourceUserPoint buildPartial() {
                // Copies all three fields and rebuilds bits 1, 2 and 4 for the new message.
                UriResourceUserPoint result = new UriResourceUserPoint(
                        this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.uid_ = uid_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.pointId_ = pointId_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.platformType_ = platformType_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(
                    UriResourceUserPoint other) {
                if (other == UriResourceUserPoint
                        .getDefaultInstance()) return this;
                if (other.hasUid()) {
                    bitField0_ |= 1;
                    // Copies the stored uid object directly, keeping the original bytes if it was
                    // never decoded.
                    uid_ = other.uid_;

                }
                if (other.hasPointId()) {
                    // setPointId sets bit 2 even when the incoming value is 0.
                    setPointId(other.getPointId());
                }
                if (other.hasPlatformType()) {
                    // Copies platformType through its setter, which sets bit 4.
                    setPlatformType(other.getPlatformType());
                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Same three-way presence rule as the message, evaluated on every call.
                if (!hasUid()) {

                    return false;
                }
                if (!hasPointId()) {

                    return false;
                }
                if (!hasPlatformType()) {

                    return false;
                }

                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                UriResourceUserPoint parsedMessage = null;
                try {
                    // Partial parse so a builder can gather the three fields from more than one
                    // input.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UriResourceUserPoint) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        // Merges what was parsed, even when the parse failed part way.
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            /**
             * Java default 0 until set; buildPartial copies it whatever bit 2 says.
             */
            private long pointId_;

            /**
             * Java default 0 until set; bit 4 tracks whether it was given.
             */
            private int platformType_;

            /**
             * Empty String default for the builder's uid.
             */
            private Object uid_ = "";

            public boolean hasUid() {
                return ((bitField0_ & 1) == 1);
            }

            public boolean hasPointId() {
                return ((bitField0_ & 2) == 2);
            }

            /**
             * Any long, including 0 and negatives, marks pointId present.
             */
            public Builder setPointId(long value) {
                bitField0_ |= 2;
                pointId_ = value;

                return this;
            }

            public boolean hasPlatformType() {
                return ((bitField0_ & 4) == 4);
            }

            /**
             * Any int marks platformType present; negative ints go out on the wire as large
             * unsigned values.
             */
            public Builder setPlatformType(int value) {
                bitField0_ |= 4;
                platformType_ = value;

                return this;
            }

        }

    }

    public interface UriResourceUserPointOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Message with no fields. It parses any well-formed input by skipping every tag, serializes to
     * zero bytes, and isInitialized is always true.
     */
    public static final class NO_RETURN extends GeneratedMessageLite implements
            NO_RETURNOrBuilder {
        private static final NO_RETURN defaultInstance;

        static {
            // Default instance; initFields has nothing to set here.
            defaultInstance = new NO_RETURN(true);
            defaultInstance.initFields();
        }

        private NO_RETURN(
                GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private NO_RETURN(boolean noInit) {
        }

        public static NO_RETURN getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public NO_RETURN getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Every tag other than 0 goes to skipField, so fields sent by a peer are consumed and not
         * stored.
         */
        private NO_RETURN(CodedInputStream input,
                          final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        // The loop stops at end of input or at an end-group tag, where skipField
                        // returns false.
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Parser that accepts empty input as a complete message.
         */
        public static Parser<NO_RETURN> PARSER = new AbstractParser<NO_RETURN>() {
            @Override
            public NO_RETURN parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new NO_RETURN(input, extensionRegistry);
            }
        };

        @Override
        public Parser<NO_RETURN> getParserForType() {
            return PARSER;
        }

        private byte memoizedIsInitialized = -1;

        /**
         * No fields to initialise.
         */
        private void initFields() {
        }

        @Override
        public final boolean isInitialized() {
            // Caches 1 on first call; there are no required fields to fail.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        private int memoizedSerializedSize = -1;

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Nothing follows the size call, so the output is always empty.
            getSerializedSize();

        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Total size is always 0, cached after the first call.
            size = 0;

            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static NO_RETURN parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NO_RETURN parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static NO_RETURN parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            // An empty array parses to a message, and so does a non-empty array of well-formed
            // fields, whose content is discarded.
            return PARSER.parseFrom(data);
        }

        public static NO_RETURN parseFrom(byte[] data,
                                          ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static NO_RETURN parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static NO_RETURN parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static NO_RETURN parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            // Expects a prefix; for this message a writer emits a single 0 byte, which yields an
            // empty NO_RETURN.
            return PARSER.parseDelimitedFrom(input);
        }

        public static NO_RETURN parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static NO_RETURN parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static NO_RETURN parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(
                NO_RETURN prototype) {
            // The prototype adds nothing, so this returns a builder as empty as newBuilder().
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<NO_RETURN, Builder> implements
                NO_RETURNOrBuilder {

            @Override
            public Builder clone() {
                return cloneBuilder();
            }

            @Override
            public NO_RETURN getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder cloneBuilder() {
                return create().mergeFrom(buildPartial());
            }

            public NO_RETURN
            getDefaultInstance() {
                return NO_RETURN
                        .getDefaultInstance();
            }

            public NO_RETURN build() {
                // isInitialized is always true here, so no exception is thrown.
                NO_RETURN result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public NO_RETURN buildPartial() {
                // New empty message with no bits or fields to copy.
                NO_RETURN result = new NO_RETURN(this);
                return result;
            }

            public Builder mergeFrom(
                    NO_RETURN other) {
                // Whatever the other message is, nothing gets merged.
                if (other == NO_RETURN
                        .getDefaultInstance()) return this;

                return this;
            }

            @Override
            public final boolean isInitialized() {
                // No required fields, so the builder is always complete.
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                NO_RETURN parsedMessage = null;
                try {
                    // Parses and discards fields; the merge below adds nothing, but input is still
                    // consumed and errors still propagate.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (NO_RETURN) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

        }

    }

    /**
     * Interface for NO_RETURN and its builder; no added methods.
     */
    public interface NO_RETURNOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Wire numbers 0, 1, 2 and 4; 3 is not assigned, so valueOf(3) returns null.
     */
    public enum QOS_FLAG implements Internal.EnumLite {
        /**
         * The first constructor argument is a position and the second is the wire number;
         * QOS_Receipt(3, 4) reports 4 from getNumber.
         */
        QOS_Normal(0, 0), QOS_OnlyOnline(1, 1), QOS_BurnAfterRead(2, 2), QOS_Receipt(
                3, 4),;

        /**
         * Constants equal to each entry's getNumber, usable in switch statements.
         */
        public static final int QOS_Normal_VALUE = 0;
        public static final int QOS_OnlyOnline_VALUE = 1;
        public static final int QOS_BurnAfterRead_VALUE = 2;
        public static final int QOS_Receipt_VALUE = 4;

        /**
         * Returns the stored wire number, not the ordinal; for QOS_Receipt that is 4, while its
         * ordinal is 3.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * Exact match on the wire number; any unlisted number, including 3 and negatives, gives
         * null, so callers need a null check.
         */
        public static QOS_FLAG valueOf(int value) {
            switch (value) {
                case 0:
                    return QOS_Normal;
                case 1:
                    return QOS_OnlyOnline;
                case 2:
                    return QOS_BurnAfterRead;
                case 4:
                    return QOS_Receipt;
                default:
                    return null;
            }
        }

        /**
         * Exposes the number-to-constant map that the library uses for enum lookups.
         */
        public static Internal.EnumLiteMap<QOS_FLAG> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Both lookup methods delegate to valueOf, so they also return null for unknown numbers.
         */
        private static Internal.EnumLiteMap<QOS_FLAG> internalValueMap = new Internal.EnumLiteMap() {
            public QOS_FLAG parseValue(int number) {
                return QOS_FLAG.valueOf(number);
            }

            @Override
            public Internal.EnumLite findValueByNumber(int number) {
                return parseValue(number);
            }
        };

        /**
         * Wire number set from the constructor's second argument.
         */
        private final int value;

        private QOS_FLAG(int index, int value) {
            this.value = value;
        }
    }

    /**
     * Contiguous wire numbers 0 to 4, so here each constant's ordinal equals its wire number.
     */
    public enum UserStatus implements Internal.EnumLite {
        STATUS_OFFLINE(0, 0), STATUS_ONLINE(1, 1), STATUS_INVISIBLE(2, 2), STATUS_BUSY(
                3, 3), STATUS_AWAY(4, 4),;

        public static final int STATUS_OFFLINE_VALUE = 0;
        public static final int STATUS_ONLINE_VALUE = 1;
        public static final int STATUS_INVISIBLE_VALUE = 2;
        public static final int STATUS_BUSY_VALUE = 3;
        public static final int STATUS_AWAY_VALUE = 4;

        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * Returns null for anything outside 0 to 4.
         */
        public static UserStatus valueOf(int value) {
            switch (value) {
                case 0:
                    return STATUS_OFFLINE;
                case 1:
                    return STATUS_ONLINE;
                case 2:
                    return STATUS_INVISIBLE;
                case 3:
                    return STATUS_BUSY;
                case 4:
                    return STATUS_AWAY;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<UserStatus> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Lookup map delegating to valueOf, null for numbers not listed.
         */
        private static Internal.EnumLiteMap<UserStatus> internalValueMap = new Internal.EnumLiteMap() {
            public UserStatus parseValue(int number) {
                return UserStatus.valueOf(number);
            }

            @Override
            public Internal.EnumLite findValueByNumber(int number) {
                return parseValue(number);
            }
        };

        private final int value;

        private UserStatus(int index, int value) {
            this.value = value;
        }
    }

    /**
     * Wire numbers start at 1: the ordinal of each constant is one less than its number, and 0 has
     * no constant.
     */
    public enum PlatformType implements Internal.EnumLite {
        PLATFORM_TYPE_PC(0, 1), PLATFORM_TYPE_IOS(1, 2), PLATFORM_TYPE_ANDROID(2,
                3), PLATFORM_TYPE_WEB(3, 4),;

        public static final int PLATFORM_TYPE_PC_VALUE = 1;
        public static final int PLATFORM_TYPE_IOS_VALUE = 2;
        public static final int PLATFORM_TYPE_ANDROID_VALUE = 3;
        public static final int PLATFORM_TYPE_WEB_VALUE = 4;

        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * valueOf(0) returns null, which matters for an unset UriResourceUserPoint.platformType_,
         * whose default is 0.
         */
        public static PlatformType valueOf(int value) {
            switch (value) {
                case 1:
                    return PLATFORM_TYPE_PC;
                case 2:
                    return PLATFORM_TYPE_IOS;
                case 3:
                    return PLATFORM_TYPE_ANDROID;
                case 4:
                    return PLATFORM_TYPE_WEB;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<PlatformType> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Lookup map backed by valueOf, so 0 and numbers above 4 map to null.
         */
        private static Internal.EnumLiteMap<PlatformType> internalValueMap = new Internal.EnumLiteMap() {
            public PlatformType parseValue(int number) {
                return PlatformType.valueOf(number);
            }

            @Override
            public Internal.EnumLite findValueByNumber(int number) {
                return parseValue(number);
            }
        };

        private final int value;

        private PlatformType(int index, int value) {
            this.value = value;
        }
    }

    /**
     * Wire numbers 1, 2 and 4; ordinals 0, 1 and 2 do not match them.
     */
    public enum UriResourceType implements Internal.EnumLite {
        RESOURCE_TYPE_USER_POINT(0, 1), RESOURCE_TYPE_USER(1, 2), RESOURCE_TYPE_CONVERSATION(
                2, 4),;

        public static final int RESOURCE_TYPE_USER_POINT_VALUE = 1;
        public static final int RESOURCE_TYPE_USER_VALUE = 2;
        public static final int RESOURCE_TYPE_CONVERSATION_VALUE = 4;

        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * Exact-match lookup; 0, 3 and anything above 4 give null.
         */
        public static UriResourceType valueOf(int value) {
            switch (value) {
                case 1:
                    return RESOURCE_TYPE_USER_POINT;
                case 2:
                    return RESOURCE_TYPE_USER;
                case 4:
                    return RESOURCE_TYPE_CONVERSATION;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<UriResourceType> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Both lookup methods go through valueOf and share its null result for unknown numbers.
         */
        private static Internal.EnumLiteMap<UriResourceType> internalValueMap = new Internal.EnumLiteMap() {
            public UriResourceType parseValue(int number) {
                return UriResourceType.valueOf(number);
            }

            @Override
            public Internal.EnumLite findValueByNumber(int number) {

                return parseValue(number);
            }
        };

        private final int value;

        private UriResourceType(int index, int value) {
            this.value = value;
        }
    }

    /**
     * Three command numbers: 4096, 4097 and the negative -4096. Ordinal and wire number differ for
     * all three.
     */
    public enum CmdIDs implements Internal.EnumLite {
        CmdID_Open(0, 4096), CmdID_Close(1, 4097), CmdID_ServiceClosed(2, -4096),;

        public static final int CmdID_Open_VALUE = 4096;
        public static final int CmdID_Close_VALUE = 4097;
        public static final int CmdID_ServiceClosed_VALUE = -4096;

        /**
         * Returns the wire number, which is negative for CmdID_ServiceClosed.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * Matches the exact integer; a nearby number such as 4098 gives null.
         */
        public static CmdIDs valueOf(int value) {
            switch (value) {
                case 4096:
                    return CmdID_Open;
                case 4097:
                    return CmdID_Close;
                case -4096:
                    return CmdID_ServiceClosed;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<CmdIDs> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Lookup map routed through valueOf, so it also returns null for numbers not listed.
         */
        private static Internal.EnumLiteMap<CmdIDs> internalValueMap = new Internal.EnumLiteMap() {
            public CmdIDs parseValue(int number) {
                return CmdIDs.valueOf(number);
            }

            @Override
            public Internal.EnumLite findValueByNumber(int number) {
                return parseValue(number);
            }
        };

        private final int value;

        /**
         * Keeps the second argument as the wire number; CmdID_ServiceClosed(2, -4096) reports
         * -4096.
         */
        private CmdIDs(int index, int value) {
            this.value = value;
        }
    }
}
