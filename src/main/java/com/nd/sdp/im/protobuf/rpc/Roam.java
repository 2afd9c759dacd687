/*
 * Defines two protobuf-lite wire messages and a command-number enum for the RoamMsg command.
 * RoamMsgRequest carries one nested Persistence.ConvMsg in field 1, whose presence is tracked by
 * bit 0 of a bitmask and which must be present and valid for build() to succeed. RoamMsgResponse
 * declares no fields, so it only skips input and writes nothing. Each message is read through its
 * static PARSER, which runs a private stream constructor, and is assembled through a nested
 * builder whose buildPartial copies the presence bit and values into a new message. Each class
 * keeps a shared default instance made in a static block and caches its validity and serialized
 * size after the first call.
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

public final class Roam {
  /**
   * msg_ starts as the ConvMsg default instance, so an absent field reads as that default rather
   * than null, and presence is judged only by bitField0_.
   */
  public static final class RoamMsgRequest extends
      GeneratedMessageLite implements
      RoamMsgRequestOrBuilder {
    // Use RoamMsgRequest.newBuilder() to construct.
    private RoamMsgRequest(GeneratedMessageLite.Builder builder) {
      // Used only by the builder's buildPartial, which assigns msg_ and bitField0_ after this
      // constructor returns.
      super(builder);
    }

    /**
     * Used only for the shared default instance; the static block calls initFields afterwards so
     * msg_ holds the ConvMsg default.
     */
    private RoamMsgRequest(boolean noInit) {
    }

    public static RoamMsgRequest getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public RoamMsgRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    private RoamMsgRequest(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Runs first so msg_ is already the ConvMsg default if field 1 never appears in the input.
      initFields();
      boolean done = false;
      try {
        while (!done) {
          // The value from input.a() is switched on as the tag; 0 ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unrecognised tags are handed to parseUnknownField; a false return also ends the
              // loop, without raising an error.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is field number 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10,
            // matching MSG_FIELD_NUMBER.
            case 10: {
              Persistence.ConvMsg.Builder subBuilder = null;
              // If field 1 already appeared earlier in the same input, the new occurrence is
              // merged into the earlier value instead of replacing it, following the protobuf rule
              // for repeated occurrences of a message field.
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = msg_.toBuilder();
              }
              // readMessage parses the nested ConvMsg with its own PARSER and the same extension
              // registry.
              msg_ = input.readMessage(Persistence.ConvMsg.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(msg_);
                // buildPartial, not build, so a merged ConvMsg that is still incomplete does not
                // throw here; completeness is left to isInitialized.
                msg_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaching this half-filled message lets callers such as the builder's stream mergeFrom
        // keep the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O errors are rewrapped so callers see only InvalidProtocolBufferException, still
        // carrying the partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike.
        this.makeExtensionsImmutable();
      }
    }

    /**
     * All parseFrom and parseDelimitedFrom overloads and the builder's stream merge go through
     * this object; its d override forwards to parseMessage, which runs the private stream
     * constructor.
     */
    public static Parser<RoamMsgRequest> PARSER = new AbstractParser<RoamMsgRequest>() {

      public RoamMsgRequest parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new RoamMsgRequest(input, extensionRegistry);
      }
    };

    @Override
    public Parser<RoamMsgRequest> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits; bit 0 (0x1) is set only when field 1 was parsed or copied from a builder that
     * had it set.
     */
    private int bitField0_;
    public static final int MSG_FIELD_NUMBER = 1;
    private Persistence.ConvMsg msg_;
    /**
     * Tests the presence bit, not msg_ itself; since an absent msg_ is the ConvMsg default, getMsg
     * alone cannot tell missing from empty.
     */
    public boolean hasMsg() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public Persistence.ConvMsg getMsg() {
      return msg_;
    }

    private void initFields() {
      msg_ = Persistence.ConvMsg.getDefaultInstance();
    }
    /**
     * -1 means not yet computed, 0 false, 1 true; set on the first isInitialized call and never
     * reset.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // A missing msg makes the message invalid, and so does a present msg that reports itself
      // uninitialized; e.g. the default instance, with bitField0_ 0, returns false.
      if (!hasMsg()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getMsg().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Called first so the memoized size is filled before any bytes are written; its return value
      // is not used here.
      getSerializedSize();
      // Field 1 is written only when its presence bit is set, so a message without msg serializes
      // to zero bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, msg_);
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // Computed once and cached; nothing in this class clears the cache afterwards.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, msg_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * This and every parseFrom and parseDelimitedFrom overload below delegate straight to a PARSER
     * method and return its result as is.
     */
    public static RoamMsgRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static RoamMsgRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RoamMsgRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static RoamMsgRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RoamMsgRequest parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static RoamMsgRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static RoamMsgRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static RoamMsgRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static RoamMsgRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static RoamMsgRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static RoamMsgRequestBuilder newBuilder() { return RoamMsgRequestBuilder.create(); }
    public RoamMsgRequestBuilder newBuilderForType() { return newBuilder(); }
    /**
     * Copies a message into a fresh builder through mergeFrom; toBuilder does the same for this
     * message.
     */
    public static RoamMsgRequestBuilder newBuilder(RoamMsgRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public RoamMsgRequestBuilder toBuilder() { return newBuilder(this); }

    /**
     * Protobuf type {@code RoamMsgRequest}
     */
    public static final class RoamMsgRequestBuilder extends
        GeneratedMessageLite.Builder<RoamMsgRequest, RoamMsgRequestBuilder>
        implements RoamMsgRequestOrBuilder {
      // Library overrides delegating to the typed methods below.

      @Override
      public RoamMsgRequestBuilder clone() {
        return cloneBuilder();
      }

      @Override
      public RoamMsgRequest getDefaultInstanceForType() {
        return getDefaultMessage();
      }

      // Construct using RoamMsgRequest.newBuilder()
      private RoamMsgRequestBuilder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static RoamMsgRequestBuilder create() {
        return new RoamMsgRequestBuilder();
      }

      public RoamMsgRequestBuilder cloneBuilder() {
        // Copies by building a partial message and merging it into a new builder; an empty
        // builder's buildPartial result is a new object, not the default instance, so the merge
        // still runs and simply copies nothing.
        return create().mergeFrom(buildPartial());
      }

      public RoamMsgRequest getDefaultMessage() {
        return RoamMsgRequest.getDefaultInstance();
      }

      public RoamMsgRequest build() {
        RoamMsgRequest result = buildPartial();
        if (!result.isInitialized()) {
          // Throws whatever a returns for the incomplete result, so build never hands out a
          // message lacking a valid msg; buildPartial skips this check.
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public RoamMsgRequest buildPartial() {
        RoamMsgRequest result = new RoamMsgRequest(this);
        // Only bit 0 is copied; result.msg_ is assigned even when the bit is clear, in which case
        // msg is still the ConvMsg default because only mergeMsg changes it.
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The builder keeps its own field, so later mergeMsg calls reassign the builder's msg and
        // leave result.msg_ pointing at the earlier object.
        result.msg_ = msg;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public RoamMsgRequestBuilder mergeFrom(RoamMsgRequest other) {
        // The shared default instance is skipped by reference comparison, since it has no field
        // set.
        if (other == RoamMsgRequest.getDefaultInstance()) return this;
        if (other.hasMsg()) {
          mergeMsg(other.getMsg());
        }
        return this;
      }

      /**
       * Same rule as the message's isInitialized, but evaluated on the builder's state each time,
       * without caching.
       */
      public final boolean isInitialized() {
        if (!hasMsg()) {
          
          return false;
        }
        if (!getMsg().isInitialized()) {
          
          return false;
        }
        return true;
      }

      public RoamMsgRequestBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        RoamMsgRequest parsedMessage = null;
        try {
          parsedMessage = RoamMsgRequest.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The partial message from the exception is merged in the finally block before the
          // exception propagates, so fields read before the error stay in this builder.
          parsedMessage = (RoamMsgRequest) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private int bitField0;

      /**
       * Starts as the ConvMsg default and is reassigned only by mergeMsg, which also sets bit 0 of
       * bitField0.
       */
      private Persistence.ConvMsg msg = Persistence.ConvMsg.getDefaultInstance();
      public boolean hasMsg() {
        return ((bitField0 & 0x00000001) == 0x00000001);
      }
      public Persistence.ConvMsg getMsg() {
        return msg;
      }

      public RoamMsgRequestBuilder mergeMsg(Persistence.ConvMsg value) {
        // Merges into the existing value only when one is set and it is not the shared ConvMsg
        // default; otherwise value replaces it outright. E.g. a first call stores value as is, and
        // a second call stores a merge of the old and new ConvMsg.
        if (((bitField0 & 0x00000001) == 0x00000001) &&
            msg != Persistence.ConvMsg.getDefaultInstance()) {
          msg =
            Persistence.ConvMsg.newBuilder(msg).mergeFrom(value).buildPartial();
        } else {
          msg = value;
        }
        // Set in both branches, so even merging the ConvMsg default marks field 1 as present.
        bitField0 |= 0x00000001;
        return this;
      }
    }

    private static final RoamMsgRequest defaultInstance;
    static {
      // Built with the no-init constructor, then given the ConvMsg default for msg_; bitField0_
      // stays 0, so hasMsg() and isInitialized() are both false for it.
      defaultInstance = new RoamMsgRequest(true);
      defaultInstance.initFields();
    }
  }

  public interface RoamMsgRequestOrBuilder
      extends MessageLiteOrBuilder {
  }
  /**
   * Fieldless counterpart of the request: it holds no values, so parsing only skips unknown tags,
   * serialization writes nothing and validation always succeeds.
   */
  public static final class RoamMsgResponse extends
      GeneratedMessageLite implements
      RoamMsgResponseOrBuilder {
    // Use RoamMsgResponse.newBuilder() to construct.
    private RoamMsgResponse(GeneratedMessageLite.Builder builder) {
      super(builder);
    }

    private RoamMsgResponse(boolean noInit) {
    }

    public static RoamMsgResponse getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public RoamMsgResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    private RoamMsgResponse(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      boolean done = false;
      try {
        while (!done) {
          // With no declared fields, every nonzero tag goes to parseUnknownField.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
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
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.makeExtensionsImmutable();
      }
    }

    /**
     * Same delegation as the request's PARSER, producing RoamMsgResponse instances.
     */
    public static Parser<RoamMsgResponse> PARSER = new AbstractParser<RoamMsgResponse>() {

      public RoamMsgResponse parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new RoamMsgResponse(input, extensionRegistry);
      }
    };

    @Override
    public Parser<RoamMsgResponse> getParserForType() {
      return PARSER;
    }

    private void initFields() {
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // With no fields to check, the first call caches 1 and every call returns true.
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Only fills the size cache; with no field to write, nothing reaches the output stream from
      // this method.
      getSerializedSize();
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Always 0 for this message.
      size = 0;
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static RoamMsgResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static RoamMsgResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RoamMsgResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static RoamMsgResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RoamMsgResponse parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static RoamMsgResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static RoamMsgResponse parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static RoamMsgResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static RoamMsgResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static RoamMsgResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static RoamMsgResponseBuilder newBuilder() { return RoamMsgResponseBuilder.create(); }
    public RoamMsgResponseBuilder newBuilderForType() { return newBuilder(); }
    public static RoamMsgResponseBuilder newBuilder(RoamMsgResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public RoamMsgResponseBuilder toBuilder() { return newBuilder(this); }

    /**
     * Protobuf type {@code RoamMsgResponse}
     */
    public static final class RoamMsgResponseBuilder extends
        GeneratedMessageLite.Builder<RoamMsgResponse, RoamMsgResponseBuilder>
        implements RoamMsgResponseOrBuilder {
      // Library overrides delegating to the typed methods below.

      @Override
      public RoamMsgResponseBuilder clone() {
        return cloneBuilder();
      }

      @Override
      public RoamMsgResponse getDefaultInstanceForType() {
        return getDefaultMessage();
      }

      // Construct using RoamMsgResponse.newBuilder()
      private RoamMsgResponseBuilder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static RoamMsgResponseBuilder create() {
        return new RoamMsgResponseBuilder();
      }

      public RoamMsgResponseBuilder cloneBuilder() {
        return create().mergeFrom(buildPartial());
      }

      public RoamMsgResponse getDefaultMessage() {
        return RoamMsgResponse.getDefaultInstance();
      }

      public RoamMsgResponse build() {
        RoamMsgResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public RoamMsgResponse buildPartial() {
        // No fields to copy, so every call returns a new empty message.
        RoamMsgResponse result = new RoamMsgResponse(this);
        return result;
      }

      public RoamMsgResponseBuilder mergeFrom(RoamMsgResponse other) {
        // Both paths return this unchanged; with no fields there is nothing to merge.
        if (other == RoamMsgResponse.getDefaultInstance()) return this;
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public RoamMsgResponseBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        RoamMsgResponse parsedMessage = null;
        try {
          parsedMessage = RoamMsgResponse.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Same partial-result handling as the request builder, though merging the partial
          // message changes nothing here.
          parsedMessage = (RoamMsgResponse) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
    }

    private static final RoamMsgResponse defaultInstance;
    static {
      // Shared empty instance; initFields has nothing to set for this message.
      defaultInstance = new RoamMsgResponse(true);
      defaultInstance.initFields();
    }
  }

  public interface RoamMsgResponseOrBuilder
      extends MessageLiteOrBuilder {
  }
  /**
   * Protobuf enum {@code CmdIDs}
   */
  public enum CmdIDs
      implements Internal.EnumLite {
    /**
     * <pre>
     * CmdID = 0x9000
     * </pre>
     *
     * <code>CmdID_RoamMsg = 36864;</code>
     */
    CmdID_RoamMsg(0, 36864),
    ;

    /**
     * <pre>
     * CmdID = 0x9000
     * </pre>
     *
     * <code>CmdID_RoamMsg = 36864;</code>
     */
    public static final int CmdID_RoamMsg_VALUE = 36864;


    /**
     * Returns the number given as the constructor's second argument, not the ordinal.
     */
    public final int getNumber() { return value; }

    /**
     * Maps a wire number back to a constant; any number other than 36864 yields null, so callers
     * must handle unknown command numbers.
     */
    public static CmdIDs valueOf(int value) {
      switch (value) {
        case 36864: return CmdID_RoamMsg;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<CmdIDs>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Exposed through internalGetValueMap; it only calls valueOf, so unknown numbers give null
     * here as well.
     */
    private static Internal.EnumLiteMap<CmdIDs>
        internalValueMap =
          new Internal.EnumLiteMap<CmdIDs>() {
            public CmdIDs findValueByNumber(int number) {
              return CmdIDs.valueOf(number);
            }
          };

    private final int value;

    private CmdIDs(int index, int value) {
      this.value = value;
    }
  }
}
