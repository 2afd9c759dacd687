/*
 * Defines protobuf-lite messages and an enum of int command numbers: four requests that each carry
 * one required bytes payload, a chat push request, a per-user settings record with a nested window
 * of two hour-and-minute points, a request wrapping that record, and several messages with no
 * fields. Each message is read through its static PARSER, which runs a private stream constructor
 * that fills fields tag by tag. It is written by writeTo after getSerializedSize has cached its
 * byte length. New values are assembled in a nested Builder; its buildPartial copies values and
 * presence bits into a fresh message, and its build also demands every required field. Field
 * presence lives in one int bit mask per message, and isInitialized memoizes its answer the same
 * way the size is memoized.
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

/**
 * Groups all message classes, their builders and CmdIDs as static nested members; the outer class
 * holds no state and nothing here creates an instance of it.
 */
public final class Apns
{
  /**
   * Marker interface implemented by UserConfig and its Builder. It adds no accessors beyond
   * MessageLiteOrBuilder, so code typed against it can only call the shared protobuf-lite methods,
   * and the same holds for the other empty OrBuilder interfaces in this class.
   */
  public static abstract interface UserConfigOrBuilder extends MessageLiteOrBuilder
  {
  }

  public static abstract interface NoResponseOrBuilder extends MessageLiteOrBuilder
  {
  }

  public static abstract interface PushPersonalChatMsgResponseOrBuilder extends MessageLiteOrBuilder
  {
  }

  public static abstract interface UpdateCertRequestOrBuilder extends MessageLiteOrBuilder
  {
  }

  /**
   * Maps each named command to a fixed int. getNumber yields the number for a constant and valueOf
   * turns a received number back into a constant, so both directions rely on the same ten pairs
   * listed below.
   */
  public static enum CmdIDs
    implements Internal.EnumLite
  {
    /**
     * Each constant passes its declaration position first and its command number second. Only the
     * second is stored; it is what getNumber returns and what valueOf matches, so changing a
     * number here also needs the matching case in valueOf and the matching _VALUE constant.
     */
    CmdID_PushPersonalChatMsg(0, 53248),
    CmdID_SetUserConfig(1, 53504),
    CmdID_DeleteUserConfig(2, 53505),
    CmdID_AddCert(3, 50195),
    CmdID_DelCert(4, 50196),
    CmdID_UpdateCert(5, 50197),
    CmdID_ServiceConifg(6, 50198),
    CmdID_EmileFile(7, 50199),
    CmdID_LanguageAdd(8, 50200),
    CmdID_NationalElse(9, 50201);

    /**
     * Plain int copies of the constants' numbers. Unlike getNumber() calls they are compile-time
     * constants, so they can serve as case labels when switching on a raw command int.
     */
    public static final int CmdID_AddCert_VALUE = 50195;
    public static final int CmdID_DelCert_VALUE = 50196;
    public static final int CmdID_DeleteUserConfig_VALUE = 53505;
    public static final int CmdID_EmileFile_VALUE = 50199;
    public static final int CmdID_LanguageAdd_VALUE = 50200;
    public static final int CmdID_NationalElse_VALUE = 50201;
    public static final int CmdID_PushPersonalChatMsg_VALUE = 53248;
    public static final int CmdID_ServiceConifg_VALUE = 50198;
    public static final int CmdID_SetUserConfig_VALUE = 53504;
    public static final int CmdID_UpdateCert_VALUE = 50197;
    /**
     * Lookup object handed to the protobuf runtime through internalGetValueMap. findValueByNumber
     * goes through lookupValue to valueOf, so the runtime and direct callers get the same answer,
     * including null for an unknown number.
     */
    private static Internal.EnumLiteMap<CmdIDs> internalValueMap = new Internal.EnumLiteMap()
    {
      @Override
      public Internal.EnumLite findValueByNumber(int number)
      {
        return lookupValue(number);
      }

      public Apns.CmdIDs lookupValue(int number)
      {
        return Apns.CmdIDs.valueOf(number);
      }
    };
    private final int value;

    @Override
    public final int getNumber()
    {
      return this.value;
    }

    /**
     * Reverse lookup from command number to constant by an explicit switch rather than a search
     * over values(). For example, 53505 yields CmdID_DeleteUserConfig and 50195 yields
     * CmdID_AddCert, while any number not listed, such as 0 or 53249, yields null, so callers must
     * check for null before using the result.
     */
    public static CmdIDs valueOf(int value)
    {
      CmdIDs result;
      switch (value)
      {
      // The default label comes first but still only runs for values that match no case. Every
      // case ends in break, and the last simply falls off the end of the switch, so no value
      // reaches more than one assignment.
      default:
        result = null;
        break;
      case 53248:
        result = CmdID_PushPersonalChatMsg;
        break;
      case 53504:
        result = CmdID_SetUserConfig;
        break;
      case 53505:
        result = CmdID_DeleteUserConfig;
        break;
      case 50195:
        result = CmdID_AddCert;
        break;
      case 50196:
        result = CmdID_DelCert;
        break;
      case 50197:
        result = CmdID_UpdateCert;
        break;
      case 50198:
        result = CmdID_ServiceConifg;
        break;
      case 50199:
        result = CmdID_EmileFile;
        break;
      case 50200:
        result = CmdID_LanguageAdd;
        break;
      case 50201:
        result = CmdID_NationalElse;
      }
      return result;
    }

    /**
     * Exposes the shared lookup map so protobuf runtime code can resolve enum numbers without
     * knowing this enum's switch.
     */
    public static Internal.EnumLiteMap<CmdIDs> internalGetValueMap()
    {
      return internalValueMap;
    }

    /**
     * Enum constructors run once per constant during class initialization; the stored value is
     * final, so a constant's number never changes at run time.
     */
    CmdIDs(int index, int value)
    {
      this.value = value;
    }
  }

  /**
   * Message holding one required bytes field, content, at field number 1, kept as an uninterpreted
   * ByteString. A message without content fails isInitialized, which makes build() and the
   * checking parseFrom overloads reject it.
   */
  public static final class AddCertRequest extends GeneratedMessageLite
    implements Apns.AddCertRequestOrBuilder
  {
    /**
     * Field number used on the wire for content. It appears in the read tag 10, in writeBytes(1,
     * ...) and in computeBytesSize(1, ...), and all three must stay in step with this constant.
     */
    public static final int CONTENT_FIELD_NUMBER = 1;
    /**
     * Single parser used by every static parseFrom overload, by getParserForType and by
     * Builder.mergeFrom. parsePartialFrom only runs the stream constructor; the AbstractParser
     * entry points add the required-field check on top of it.
     */
    public static Parser<AddCertRequest> PARSER = new AbstractParser<AddCertRequest>()
    {

      public AddCertRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new AddCertRequest(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty instance, made through the noInit constructor so that no parsing or builder is
     * involved. Its presence bits are all zero, so hasContent() is false, and mergeFrom compares
     * against it by identity to skip work.
     */
    private static final AddCertRequest defaultInstance = new AddCertRequest(true);
    /**
     * Presence mask: bit 0x1 is set when content was read or set, whatever its value, so an
     * explicitly empty content still counts as present.
     */
    private int bitField0_;
    private ByteString content_;
    /**
     * Cached answer of isInitialized: -1 means not yet computed, 0 means false and 1 means true.
     * It is a byte rather than a boolean so that the unknown state can be represented.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cached byte length from getSerializedSize, where -1 means not yet computed. The cache holds
     * because fields are only assigned by the constructors and buildPartial, before the instance
     * is returned.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Runs after the static fields above, so defaultInstance already exists when its content is
     * set to ByteString.EMPTY; before this block its content_ is null.
     */
    static
    {
      defaultInstance.initFields();
    }

    /**
     * Used only by Builder.buildPartial, which assigns content_ and bitField0_ right after this
     * call; the memo fields start at -1 from their initializers.
     */
    private AddCertRequest(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    /**
     * Leaves content_ null. Only defaultInstance is made this way, and the static block then
     * assigns its default.
     */
    private AddCertRequest(boolean noInit)
    {
    }

    public static AddCertRequest getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Reads fields until the input ends. Each tag combines field number and wire type as (number
     * << 3) | type, so tag 10 is field 1 with length-delimited type 2. If content appears twice
     * the later bytes replace the earlier ones, and any other tag is skipped so that extra fields
     * from a sender do not break parsing.
     */
    private AddCertRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      // Defaults must be in place before the loop, so that a stream without field 1 still leaves
      // content_ as EMPTY rather than null.
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          // readTag returns 0 when the input has no more bytes, which is the normal way the loop
          // ends.
          case 0:
            done = true;
            break;
          case 10:
            this.bitField0_ |= 1;
            this.content_ = input.readBytes();
            break;
          // skipField consumes an unknown field and returns false only on an end-group tag, which
          // also ends this message.
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        // Attaching this partly filled message lets Builder.mergeFrom recover the fields that were
        // read before the failure.
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        // Other I/O failures are rewrapped so callers deal with one exception type, again carrying
        // the partial message.
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        // Runs on success and on failure, so even a partial message has its extension state frozen
        // before anyone receives it.
        makeExtensionsImmutable();
      }
    }

    @Override
    public AddCertRequest getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    @Override
    public Parser<AddCertRequest> getParserForType()
    {
      return PARSER;
    }

    /**
     * Returns ByteString.EMPTY when the field was never set, so an empty result alone cannot tell
     * absent from present-but-empty; use hasContent for that.
     */
    public ByteString getContent()
    {
      return this.content_;
    }

    public boolean hasContent()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    private void initFields()
    {
      this.content_ = ByteString.EMPTY;
    }

    /**
     * Memoized required-field check: the first call stores 1 when content is present and 0
     * otherwise, and later calls return the stored answer without looking at the fields again.
     */
    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      if (!hasContent())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes field 1 only when its presence bit is set, so a message without content produces zero
     * bytes. The size call first fills memoizedSerializedSize; its return value is not used here.
     */
    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeBytes(1, this.content_);
    }

    /**
     * Sums tag, length prefix and payload once and caches the total. A 5-byte content gives 1 tag
     * byte + 1 length byte + 5 = 7, a 200-byte content gives 1 + 2 + 200 = 203, and no content
     * gives 0.
     */
    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        if ((0x1 & this.bitField0_) == 1)
          size += CodedOutputStream.computeBytesSize(1, this.content_);
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    /**
     * Java serialization of a message is routed through the protobuf-lite superclass's replacement
     * object rather than through these fields directly.
     */
    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    /**
     * Convenience entry points that all delegate to PARSER. Through AbstractParser these overloads
     * throw InvalidProtocolBufferException when the parsed message lacks content, unlike
     * parsePartialFrom.
     */
    public static AddCertRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static AddCertRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AddCertRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static AddCertRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AddCertRequest parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static AddCertRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Delimited variants first read a varint length and then parse exactly that many bytes, which
     * allows several messages in one stream. They return null when the stream is already at its
     * end.
     */
    public static AddCertRequest parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static AddCertRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static AddCertRequest parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static AddCertRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    /**
     * Starts a builder holding the set fields of prototype; unset fields stay unset rather than
     * being copied as defaults.
     */
    public static Builder newBuilder(AddCertRequest prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    /**
     * Returns a builder seeded from this message; later changes to the builder never affect this
     * instance.
     */
    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Mutable counterpart of AddCertRequest that keeps its own presence mask and value. build and
     * buildPartial copy these into a new message each time, so one builder can produce several
     * independent messages.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<AddCertRequest, Builder>
      implements Apns.AddCertRequestOrBuilder
    {
      private int bitField;
      private ByteString content = ByteString.EMPTY;



      /**
       * Cloning goes through buildPartial and mergeFrom, so the clone gets the same presence bit
       * and shares the same immutable ByteString.
       */
      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public AddCertRequest getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }


      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      /**
       * Round-trips through a built message, which is why copy and clone need no field-by-field
       * code of their own.
       */
      public Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public AddCertRequest getDefaultMessage()
      {
        return AddCertRequest.getDefaultInstance();
      }

      public boolean hasContent()
      {
        return (0x1 & this.bitField) == 1;
      }

      /**
       * Mirrors the message check on the builder's own mask, so callers can test completeness
       * before build().
       */
      @Override
      public final boolean isInitialized()
      {
        return hasContent();
      }

      /**
       * Rejects null, then sets the presence bit. ByteString.EMPTY is accepted, counts as present
       * and serializes as a 2-byte field: the tag plus a zero length.
       */
      public Builder setContent(ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField |= 1;
        this.content = value;
        return this;
      }

      /**
       * Builds first and then checks, so the exception carries a message; with content unset this
       * throws UninitializedMessageException.
       */
      public AddCertRequest build()
      {
        AddCertRequest result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      /**
       * Copies content even when its bit is clear (it is then EMPTY), but copies the bit only when
       * it is set, so result.hasContent() matches this builder. The ByteString is shared, not
       * copied.
       */
      public AddCertRequest buildPartial()
      {
        AddCertRequest result = new AddCertRequest(this);
        int fromBits = this.bitField;
        int toBits = 0;
        if ((fromBits & 0x1) == 1)
          toBits |= 1;
        result.content_ = this.content;
        result.bitField0_ = toBits;
        return result;
      }

      /**
       * The identity check skips the shared default instance. Otherwise a present content
       * overwrites this builder's value, and an absent one leaves it as it is.
       */
      public Builder mergeFrom(AddCertRequest other)
      {
        if ((other != AddCertRequest.getDefaultInstance()) && (other.hasContent()))
          setContent(other.getContent());
        return this;
      }

      /**
       * Parses a whole message from input and merges it in. If parsing fails, the finally block
       * still merges whatever the exception carried before the exception propagates, so the
       * builder keeps the fields read up to the error.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        AddCertRequest parsedMessage = null;
        try
        {
          parsedMessage = Apns.AddCertRequest.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          // The unfinished message may be null when the failure happened before any message object
          // existed; the null check in finally covers that case.
          parsedMessage = (AddCertRequest)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }
  }

  public static abstract interface AddCertRequestOrBuilder extends MessageLiteOrBuilder
  {
  }

  /**
   * Same shape as AddCertRequest: one required bytes field, content, at number 1, stored as raw
   * bytes and checked by isInitialized. The two classes differ only in type, so each keeps its own
   * default instance and parser.
   */
  public static final class DelCertRequest extends GeneratedMessageLite
    implements Apns.DelCertRequestOrBuilder
  {
    public static final int CONTENT_FIELD_NUMBER = 1;
    /**
     * Parser for this type only. Bytes holding a valid AddCertRequest also parse here, since only
     * field numbers and wire types are matched.
     */
    public static Parser<DelCertRequest> PARSER = new AbstractParser<DelCertRequest>()
    {

      public DelCertRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new DelCertRequest(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    private static final DelCertRequest defaultInstance = new DelCertRequest(true);
    private int bitField0_;
    private ByteString content_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static
    {
      defaultInstance.initFields();
    }

    private DelCertRequest(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    private DelCertRequest(boolean noInit)
    {
    }

    public static DelCertRequest getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Tag 10 is the only one stored, and a second occurrence replaces the first. The defaults set
     * by initFields remain when the field never arrives.
     */
    private DelCertRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
            this.bitField0_ |= 1;
            this.content_ = input.readBytes();
            break;
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        makeExtensionsImmutable();
      }
    }

    @Override
    public DelCertRequest getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    @Override
    public Parser<DelCertRequest> getParserForType()
    {
      return PARSER;
    }

    public ByteString getContent()
    {
      return this.content_;
    }

    public boolean hasContent()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    private void initFields()
    {
      this.content_ = ByteString.EMPTY;
    }

    /**
     * Fails until content is present; the result is cached after the first call.
     */
    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      if (!hasContent())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeBytes(1, this.content_);
    }

    /**
     * Size of the single field: a present content of 0 bytes still costs 2 bytes, an absent one
     * costs 0.
     */
    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        if ((0x1 & this.bitField0_) == 1)
          size += CodedOutputStream.computeBytesSize(1, this.content_);
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static DelCertRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static DelCertRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DelCertRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static DelCertRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DelCertRequest parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static DelCertRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static DelCertRequest parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static DelCertRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static DelCertRequest parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static DelCertRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(DelCertRequest prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Builder with the same one-bit mask and EMPTY default as the other bytes-payload builders.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DelCertRequest, Builder>
      implements Apns.DelCertRequestOrBuilder
    {
      private int bitField;
      private ByteString content = ByteString.EMPTY;

      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public DelCertRequest getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }

      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static DelCertRequest.Builder create()
      {
        return new DelCertRequest.Builder();
      }

      public DelCertRequest.Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public DelCertRequest getDefaultMessage()
      {
        return DelCertRequest.getDefaultInstance();
      }

      public boolean hasContent()
      {
        return (0x1 & this.bitField) == 1;
      }

      @Override
      public final boolean isInitialized()
      {
        return hasContent();
      }

      /**
       * Null is refused before the mask changes, so a failed call leaves the builder as it was.
       */
      public DelCertRequest.Builder setContent(ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField |= 1;
        this.content = value;
        return this;
      }

      public DelCertRequest build()
      {
        DelCertRequest result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      /**
       * Always allocates a new message; the presence bit is copied only if it is set.
       */
      public DelCertRequest buildPartial()
      {
        DelCertRequest result = new DelCertRequest(this);
        int fromBits = this.bitField;
        int toBits = 0;
        if ((fromBits & 0x1) == 1)
          toBits |= 1;
        result.content_ = this.content;
        result.bitField0_ = toBits;
        return result;
      }

      /**
       * Copies content from other only when other has it set and is not the shared default.
       */
      public DelCertRequest.Builder mergeFrom(DelCertRequest other)
      {
        if ((other != DelCertRequest.getDefaultInstance()) && (other.hasContent()))
          setContent(other.getContent());
        return this;
      }

      /**
       * On a parse error, the recovered partial message is merged before the exception leaves this
       * method.
       */
      public DelCertRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        DelCertRequest parsedMessage = null;
        try
        {
          parsedMessage = Apns.DelCertRequest.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (DelCertRequest)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }
  }

  public static abstract interface DelCertRequestOrBuilder extends MessageLiteOrBuilder
  {
  }

  /**
   * Message with no fields: any input parses into an empty instance, the serialized size is always
   * 0, and isInitialized always holds, so build() never throws.
   */
  public static final class DeleteUserConfigRequest extends GeneratedMessageLite
    implements Apns.DeleteUserConfigRequestOrBuilder
  {
    public static Parser<DeleteUserConfigRequest> PARSER = new AbstractParser<DeleteUserConfigRequest>()
    {

      public DeleteUserConfigRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new DeleteUserConfigRequest(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    private static final DeleteUserConfigRequest defaultInstance = new DeleteUserConfigRequest(true);
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static
    {
      defaultInstance.initFields();
    }

    private DeleteUserConfigRequest(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    private DeleteUserConfigRequest(boolean noInit)
    {
    }

    public static DeleteUserConfigRequest getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Every tag goes to skipField, so fields sent by the other side are read past and dropped;
     * writing the result back out yields zero bytes.
     */
    private DeleteUserConfigRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        makeExtensionsImmutable();
      }
    }

    @Override
    public DeleteUserConfigRequest getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    @Override
    public Parser<DeleteUserConfigRequest> getParserForType()
    {
      return PARSER;
    }

    private void initFields()
    {
    }

    /**
     * With no required fields, the check can only end in 1; the memo still saves repeat work.
     */
    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes nothing; the size call only fills the cache with 0.
     */
    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
    }

    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static DeleteUserConfigRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static DeleteUserConfigRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DeleteUserConfigRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static DeleteUserConfigRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DeleteUserConfigRequest parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static DeleteUserConfigRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static DeleteUserConfigRequest parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static DeleteUserConfigRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static DeleteUserConfigRequest parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static DeleteUserConfigRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(DeleteUserConfigRequest prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Builder with no state; every build produces a new empty message.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DeleteUserConfigRequest, Builder>
      implements Apns.DeleteUserConfigRequestOrBuilder
    {

      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public DeleteUserConfigRequest getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }

      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static DeleteUserConfigRequest.Builder create()
      {
        return new DeleteUserConfigRequest.Builder();
      }

      public DeleteUserConfigRequest.Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public DeleteUserConfigRequest getDefaultMessage()
      {
        return DeleteUserConfigRequest.getDefaultInstance();
      }

      @Override
      public final boolean isInitialized()
      {
        return true;
      }

      public DeleteUserConfigRequest build()
      {
        DeleteUserConfigRequest result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      /**
       * There are no fields to copy, so a new empty instance is all buildPartial has to produce.
       */
      public DeleteUserConfigRequest buildPartial()
      {
        return new DeleteUserConfigRequest(this);
      }

      /**
       * There is nothing to copy, so this returns the builder unchanged whatever other is,
       * including null.
       */
      public DeleteUserConfigRequest.Builder mergeFrom(DeleteUserConfigRequest other)
      {
        if (other == DeleteUserConfigRequest.getDefaultInstance());
        return this;
      }

      /**
       * Still consumes the input up to its end or an end-group tag, then merges nothing.
       */
      public DeleteUserConfigRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        DeleteUserConfigRequest parsedMessage = null;
        try
        {
          parsedMessage = Apns.DeleteUserConfigRequest.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (DeleteUserConfigRequest)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }
  }

  public static abstract interface DeleteUserConfigRequestOrBuilder extends MessageLiteOrBuilder
  {
  }

  /**
   * Another field-less message that behaves like DeleteUserConfigRequest: empty on the wire,
   * always initialized, and any input fields dropped.
   */
  public static final class DeleteUserConfigResponse extends GeneratedMessageLite
    implements Apns.DeleteUserConfigResponseOrBuilder
  {
    public static Parser<DeleteUserConfigResponse> PARSER = new AbstractParser<DeleteUserConfigResponse>()
    {

      public DeleteUserConfigResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new DeleteUserConfigResponse(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    private static final DeleteUserConfigResponse defaultInstance = new DeleteUserConfigResponse(true);
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static
    {
      defaultInstance.initFields();
    }

    private DeleteUserConfigResponse(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    private DeleteUserConfigResponse(boolean noInit)
    {
    }

    public static DeleteUserConfigResponse getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * All input fields are skipped; a stream of any well-formed fields yields an empty instance.
     */
    private DeleteUserConfigResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        makeExtensionsImmutable();
      }
    }

    @Override
    public DeleteUserConfigResponse getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    @Override
    public Parser<DeleteUserConfigResponse> getParserForType()
    {
      return PARSER;
    }

    private void initFields()
    {
    }

    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      this.memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
    }

    /**
     * Always 0, cached on the first call.
     */
    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static DeleteUserConfigResponse parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static DeleteUserConfigResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DeleteUserConfigResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static DeleteUserConfigResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DeleteUserConfigResponse parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static DeleteUserConfigResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static DeleteUserConfigResponse parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static DeleteUserConfigResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static DeleteUserConfigResponse parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static DeleteUserConfigResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(DeleteUserConfigResponse prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DeleteUserConfigResponse, Builder>
      implements Apns.DeleteUserConfigResponseOrBuilder
    {

      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public DeleteUserConfigResponse getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }

      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static DeleteUserConfigResponse.Builder create()
      {
        return new DeleteUserConfigResponse.Builder();
      }

      public DeleteUserConfigResponse.Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public DeleteUserConfigResponse getDefaultMessage()
      {
        return DeleteUserConfigResponse.getDefaultInstance();
      }

      @Override
      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * build cannot fail here, because the builder's check and the message's check both return
       * true.
       */
      public DeleteUserConfigResponse build()
      {
        DeleteUserConfigResponse result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      public DeleteUserConfigResponse buildPartial()
      {
        return new DeleteUserConfigResponse(this);
      }

      /**
       * Returns this for any argument, since there are no fields to merge.
       */
      public DeleteUserConfigResponse.Builder mergeFrom(DeleteUserConfigResponse other)
      {
        if (other == DeleteUserConfigResponse.getDefaultInstance());
        return this;
      }

      public DeleteUserConfigResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        DeleteUserConfigResponse parsedMessage = null;
        try
        {
          parsedMessage = Apns.DeleteUserConfigResponse.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (DeleteUserConfigResponse)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }
  }

  public static abstract interface DeleteUserConfigResponseOrBuilder extends MessageLiteOrBuilder
  {
  }

  /**
   * Message with one required bytes field, content, at number 1. The bytes are handed through as a
   * ByteString, and nothing here decodes or checks them as text.
   */
  public static final class JsonBusinessRequest extends GeneratedMessageLite
    implements Apns.JsonBusinessRequestOrBuilder
  {
    public static final int CONTENT_FIELD_NUMBER = 1;
    public static Parser<JsonBusinessRequest> PARSER = new AbstractParser<JsonBusinessRequest>()
    {

      public JsonBusinessRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new JsonBusinessRequest(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    private static final JsonBusinessRequest defaultInstance = new JsonBusinessRequest(true);
    private int bitField0_;
    private ByteString content_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static
    {
      defaultInstance.initFields();
    }

    private JsonBusinessRequest(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    private JsonBusinessRequest(boolean noInit)
    {
    }

    public static JsonBusinessRequest getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Same tag handling as the certificate requests: tag 10 fills content, later copies win, and
     * unknown fields are skipped.
     */
    private JsonBusinessRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
            this.bitField0_ |= 1;
            this.content_ = input.readBytes();
            break;
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        makeExtensionsImmutable();
      }
    }

    @Override
    public JsonBusinessRequest getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    @Override
    public Parser<JsonBusinessRequest> getParserForType()
    {
      return PARSER;
    }

    /**
     * Returns EMPTY when unset; callers that need text must decode the bytes themselves, for
     * example with toStringUtf8.
     */
    public ByteString getContent()
    {
      return this.content_;
    }

    public boolean hasContent()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    private void initFields()
    {
      this.content_ = ByteString.EMPTY;
    }

    /**
     * Requires content; a message built without setContent is rejected by build() and by the
     * checking parse overloads.
     */
    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      if (!hasContent())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeBytes(1, this.content_);
    }

    /**
     * Example: a 130-byte payload costs 1 tag byte, 2 length bytes (130 needs a two-byte varint)
     * and 130 bytes, 133 in all.
     */
    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        if ((0x1 & this.bitField0_) == 1)
          size += CodedOutputStream.computeBytesSize(1, this.content_);
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static JsonBusinessRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static JsonBusinessRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static JsonBusinessRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static JsonBusinessRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static JsonBusinessRequest parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static JsonBusinessRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static JsonBusinessRequest parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static JsonBusinessRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static JsonBusinessRequest parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static JsonBusinessRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(JsonBusinessRequest prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Builder whose mask bit 0x1 tracks content; build() refuses to finish until setContent has
     * been called.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<JsonBusinessRequest, Builder>
      implements Apns.JsonBusinessRequestOrBuilder
    {
      private int bitField;
      private ByteString content = ByteString.EMPTY;

      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public JsonBusinessRequest getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }

      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      public Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public JsonBusinessRequest getDefaultMessage()
      {
        return JsonBusinessRequest.getDefaultInstance();
      }

      public boolean hasContent()
      {
        return (0x1 & this.bitField) == 1;
      }

      @Override
      public final boolean isInitialized()
      {
        return hasContent();
      }

      /**
       * Accepts any non-null ByteString, including EMPTY, and marks content present.
       */
      public Builder setContent(ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField |= 1;
        this.content = value;
        return this;
      }

      public JsonBusinessRequest build()
      {
        JsonBusinessRequest result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      public JsonBusinessRequest buildPartial()
      {
        JsonBusinessRequest result = new JsonBusinessRequest(this);
        int fromBits = this.bitField;
        int toBits = 0;
        if ((fromBits & 0x1) == 1)
          toBits |= 1;
        result.content_ = this.content;
        result.bitField0_ = toBits;
        return result;
      }

      /**
       * Overwrites the builder's content only when other has one set.
       */
      public Builder mergeFrom(JsonBusinessRequest other)
      {
        if ((other != JsonBusinessRequest.getDefaultInstance()) && (other.hasContent()))
          setContent(other.getContent());
        return this;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        JsonBusinessRequest parsedMessage = null;
        try
        {
          parsedMessage = Apns.JsonBusinessRequest.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (JsonBusinessRequest)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }
  }

  public static abstract interface JsonBusinessRequestOrBuilder extends MessageLiteOrBuilder
  {
  }

  /**
   * Field-less reply: it carries no data, its size is 0 and it is always initialized; any bytes
   * received are accepted and discarded.
   */
  public static final class NoResponse extends GeneratedMessageLite
    implements Apns.NoResponseOrBuilder
  {
    public static Parser<NoResponse> PARSER = new AbstractParser<NoResponse>()
    {

      public NoResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new NoResponse(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    private static final NoResponse defaultInstance = new NoResponse(true);
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static
    {
      defaultInstance.initFields();
    }

    private NoResponse(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    private NoResponse(boolean noInit)
    {
    }

    public static NoResponse getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Every tag is skipped until the input ends.
     */
    private NoResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        makeExtensionsImmutable();
      }
    }

    @Override
    public NoResponse getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    @Override
    public Parser<NoResponse> getParserForType()
    {
      return PARSER;
    }

    private void initFields()
    {
    }

    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      this.memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
    }

    /**
     * Always 0 once computed.
     */
    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static NoResponse parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static NoResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NoResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static NoResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NoResponse parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static NoResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static NoResponse parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static NoResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static NoResponse parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static NoResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(NoResponse prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NoResponse, Builder>
      implements Apns.NoResponseOrBuilder
    {

      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public NoResponse getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }

      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static NoResponse.Builder create()
      {
        return new NoResponse.Builder();
      }

      public NoResponse.Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public NoResponse getDefaultMessage()
      {
        return NoResponse.getDefaultInstance();
      }

      @Override
      public final boolean isInitialized()
      {
        return true;
      }

      public NoResponse build()
      {
        NoResponse result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      public NoResponse buildPartial()
      {
        return new NoResponse(this);
      }

      /**
       * Returns this unchanged for any argument.
       */
      public NoResponse.Builder mergeFrom(NoResponse other)
      {
        if (other == NoResponse.getDefaultInstance());
        return this;
      }

      public NoResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        NoResponse parsedMessage = null;
        try
        {
          parsedMessage = Apns.NoResponse.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (NoResponse)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }
  }

  /**
   * Message pairing two required nested TimePoint values, start at field 1 and end at field 2.
   * isInitialized also requires each of them to carry an hour. Nothing here compares start with
   * end, so a window whose start is later than its end is accepted.
   */
  public static final class NodisturbInfo extends GeneratedMessageLite
    implements Apns.NodisturbInfoOrBuilder
  {
    /**
     * Field numbers of the two points; the read tags 10 and 18 and the writeMessage calls use the
     * same numbers.
     */
    public static final int END_FIELD_NUMBER = 2;
    public static final int START_FIELD_NUMBER = 1;
    public static Parser<NodisturbInfo> PARSER = new AbstractParser<NodisturbInfo>()
    {

      public NodisturbInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new NodisturbInfo(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    private static final NodisturbInfo defaultInstance = new NodisturbInfo(true);
    /**
     * Presence mask: 0x1 for start, 0x2 for end.
     */
    private int bitField0_;
    /**
     * Never null after initFields: when absent, it is the shared TimePoint default instance, with
     * hour and minute 0 and no presence bits.
     */
    private TimePoint end_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private TimePoint start_;

    static
    {
      defaultInstance.initFields();
    }

    private NodisturbInfo(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    private NodisturbInfo(boolean noInit)
    {
    }

    public static NodisturbInfo getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Tags 10 and 18 are fields 1 and 2 with wire type 2, each holding an embedded TimePoint
     * prefixed by its length. If a field occurs more than once, the later occurrence is merged
     * into the earlier one instead of replacing it.
     */
    private NodisturbInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
          {
            // A builder is made from the earlier value only when the field was already seen.
            // Example: start {hour 8} followed by start {minute 30} gives {hour 8, minute 30},
            // while a second {hour 9} would change the hour to 9.
            TimePoint.Builder subBuilder = null;
            if ((0x1 & this.bitField0_) == 1)
              subBuilder = this.start_.toBuilder();
            this.start_ = input.readMessage(TimePoint.PARSER, extensionRegistry);
            if (subBuilder != null)
            {
              subBuilder.mergeFrom(this.start_);
              this.start_ = subBuilder.buildPartial();
            }
            // The bit is set only after a successful read, so a failure while reading a first
            // occurrence leaves start marked absent in the partial message.
            this.bitField0_ |= 1;
            break;
          }
          // Same merge rule as field 1, applied to end and bit 0x2.
          case 18:
          {
            TimePoint.Builder subBuilder = null;
            if ((0x2 & this.bitField0_) == 2)
              subBuilder = this.end_.toBuilder();
            this.end_ = input.readMessage(TimePoint.PARSER, extensionRegistry);
            if (subBuilder != null)
            {
              subBuilder.mergeFrom(this.end_);
              this.end_ = subBuilder.buildPartial();
            }
            this.bitField0_ |= 2;
            break;
          }
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        makeExtensionsImmutable();
      }
    }

    @Override
    public NodisturbInfo getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    @Override
    public Parser<NodisturbInfo> getParserForType()
    {
      return PARSER;
    }

    /**
     * Returns the default TimePoint when end is absent, never null.
     */
    public TimePoint getEnd()
    {
      return this.end_;
    }

    public TimePoint getStart()
    {
      return this.start_;
    }

    public boolean hasEnd()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    public boolean hasStart()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    private void initFields()
    {
      this.start_ = TimePoint.getDefaultInstance();
      this.end_ = TimePoint.getDefaultInstance();
    }

    /**
     * Checks in order that start is present, end is present, start has an hour and end has an
     * hour; the first failure stores 0. Example: start {hour 22, minute 0} with end {minute 30}
     * fails at the last step, because end has no hour.
     */
    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      if (!hasStart())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasEnd())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!getStart().isInitialized())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!getEnd().isInitialized())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Nested values are written with writeMessage, which emits a tag, the nested size and then the
     * nested fields; start is always written before end when both are present.
     */
    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeMessage(1, this.start_);
      if ((0x2 & this.bitField0_) == 2)
        output.writeMessage(2, this.end_);
    }

    /**
     * Example: start {hour 22, minute 30} and end {hour 7, minute 0}. Each TimePoint is 2 + 2 = 4
     * bytes and each embedded field is 1 tag + 1 length + 4 = 6, so the total is 12.
     */
    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        if ((0x1 & this.bitField0_) == 1)
          size += CodedOutputStream.computeMessageSize(1, this.start_);
        if ((0x2 & this.bitField0_) == 2)
          size += CodedOutputStream.computeMessageSize(2, this.end_);
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static NodisturbInfo parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static NodisturbInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NodisturbInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static NodisturbInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NodisturbInfo parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static NodisturbInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static NodisturbInfo parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static NodisturbInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static NodisturbInfo parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static NodisturbInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(NodisturbInfo prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Builder for the window. Unlike plain field setters, setStart and setEnd merge into an
     * already-set value rather than replacing it.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<NodisturbInfo, Builder>
      implements Apns.NodisturbInfoOrBuilder
    {
      private int bitField;
      /**
       * Starts at the shared default TimePoint, so getEnd never returns null.
       */
      private Apns.NodisturbInfo.TimePoint end = Apns.NodisturbInfo.TimePoint.getDefaultInstance();
      private Apns.NodisturbInfo.TimePoint start = Apns.NodisturbInfo.TimePoint.getDefaultInstance();

      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public NodisturbInfo getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }

      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      public Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public Apns.NodisturbInfo.TimePoint getEnd()
      {
        return this.end;
      }

      public NodisturbInfo getDefaultMessage()
      {
        return NodisturbInfo.getDefaultInstance();
      }

      public Apns.NodisturbInfo.TimePoint getStart()
      {
        return this.start;
      }

      public boolean hasEnd()
      {
        return (0x2 & this.bitField) == 2;
      }

      public boolean hasStart()
      {
        return (0x1 & this.bitField) == 1;
      }

      /**
       * Builder-side version of the message check; it asks each TimePoint for its own cached
       * isInitialized.
       */
      @Override
      public final boolean isInitialized()
      {
        return (hasStart()) && (hasEnd()) && (getStart().isInitialized()) && (getEnd().isInitialized());
      }

      /**
       * If end is already set to a non-default value, value is merged into it field by field;
       * otherwise value replaces it. Example: end {hour 7} then setEnd({minute 15}) gives {hour 7,
       * minute 15}. With end unset, setEnd({minute 15}) gives {minute 15}, which lacks an hour and
       * makes build() throw.
       */
      public Builder setEnd(Apns.NodisturbInfo.TimePoint value)
      {
        if (((0x2 & this.bitField) == 2) && (this.end != Apns.NodisturbInfo.TimePoint.getDefaultInstance()))
          this.end = Apns.NodisturbInfo.TimePoint.newBuilder(this.end).mergeFrom(value).buildPartial();
        else
          this.end = value;
        this.bitField |= 2;
        return this;
      }

      /**
       * Same merge-on-set rule as setEnd, using bit 0x1 and the start field.
       */
      public Builder setStart(Apns.NodisturbInfo.TimePoint value)
      {
        if (((0x1 & this.bitField) == 1) && (this.start != Apns.NodisturbInfo.TimePoint.getDefaultInstance()))
          this.start = Apns.NodisturbInfo.TimePoint.newBuilder(this.start).mergeFrom(value).buildPartial();
        else
          this.start = value;
        this.bitField |= 1;
        return this;
      }

      public NodisturbInfo build()
      {
        NodisturbInfo result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      /**
       * Each bit is copied only when it is set, but both nested references are always copied, so
       * TimePoint instances are shared between builder and message.
       */
      public NodisturbInfo buildPartial()
      {
        NodisturbInfo result = new NodisturbInfo(this);
        int fromBits = this.bitField;
        int toBits = 0;
        if ((fromBits & 0x1) == 1)
          toBits |= 1;
        result.start_ = this.start;
        if ((fromBits & 0x2) == 2)
          toBits |= 2;
        result.end_ = this.end;
        result.bitField0_ = toBits;
        return result;
      }

      /**
       * Goes through the setters, so nested points from other are merged into already-set ones as
       * described for setStart and setEnd.
       */
      public Builder mergeFrom(NodisturbInfo other)
      {
        if (other != NodisturbInfo.getDefaultInstance())
        {
          if (other.hasStart())
            setStart(other.getStart());
          if (other.hasEnd())
            setEnd(other.getEnd());
        }
        return this;
      }

      /**
       * Partial input is merged even when parsing fails, and the exception is then rethrown.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        NodisturbInfo parsedMessage = null;
        try
        {
          parsedMessage = Apns.NodisturbInfo.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (NodisturbInfo)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }

    /**
     * Time point with a required hour (field 1) and an optional minute (field 2), both read and
     * written as unsigned 32-bit varints held in Java ints; nothing here limits them to clock
     * ranges.
     */
    public static final class TimePoint extends GeneratedMessageLite
      implements Apns.NodisturbInfo.TimePointOrBuilder
    {
      /**
       * Field numbers that match the read tags 8 and 16 and the writeUInt32 calls.
       */
      public static final int HOUR_FIELD_NUMBER = 1;
      public static final int MINUTE_FIELD_NUMBER = 2;
      public static Parser<TimePoint> PARSER = new AbstractParser<TimePoint>()
      {

        public TimePoint parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException
        {
          return new TimePoint(input, extensionRegistry);
        }
      };
      private static final long serialVersionUID = 0L;
      private static final TimePoint defaultInstance = new TimePoint(true);
      private int bitField0_;
      /**
       * Accepts any uint32; values of 2^31 and above show up as negative Java ints.
       */
      private int hour_;
      private int minute_;
      private byte memoizedIsInitialized = -1;
      private int memoizedSerializedSize = -1;

      static
      {
        defaultInstance.initFields();
      }

      private TimePoint(GeneratedMessageLite.Builder builder)
      {
        super(builder);
      }

      private TimePoint(boolean noInit)
      {
      }

      public static TimePoint getDefaultInstance()
      {
        return defaultInstance;
      }

      private TimePoint(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        initFields();
        boolean done = false;
        try
        {
          while (!done)
          {
            // Tags 8 and 16 are fields 1 and 2 with wire type 0 (varint); a repeated hour or
            // minute replaces the earlier value.
            int tag = input.readTag();
            switch (tag)
            {
            case 0:
              done = true;
              break;
            case 8:
              this.bitField0_ |= 1;
              this.hour_ = input.readUInt32();
              break;
            case 16:
              this.bitField0_ |= 2;
              this.minute_ = input.readUInt32();
              break;
            default:
              if (!input.skipField(tag))
                done = true;
              break;
            }
          }
        }
        catch (InvalidProtocolBufferException e)
        {
          throw e.setUnfinishedMessage(this);
        }
        catch (IOException e)
        {
          throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        }
        finally
        {
          makeExtensionsImmutable();
        }
      }

      @Override
      public TimePoint getDefaultInstanceForType()
      {
        return defaultInstance;
      }

      /**
       * Returns 0 when absent; hasHour distinguishes an explicit 0 from no value.
       */
      public int getHour()
      {
        return this.hour_;
      }

      public int getMinute()
      {
        return this.minute_;
      }

      @Override
      public Parser<TimePoint> getParserForType()
      {
        return PARSER;
      }

      public boolean hasHour()
      {
        return (0x1 & this.bitField0_) == 1;
      }

      public boolean hasMinute()
      {
        return (0x2 & this.bitField0_) == 2;
      }

      private void initFields()
      {
        this.hour_ = 0;
        this.minute_ = 0;
      }

      /**
       * Only hour is required. A point with just a minute fails, and one with hour 0 passes,
       * because presence rather than value is checked.
       */
      @Override
      public final boolean isInitialized()
      {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1)
          return isInitialized == 1;
        if (!hasHour())
        {
          this.memoizedIsInitialized = 0;
          return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
      }

      /**
       * Hour is written before minute; an absent field writes nothing.
       */
      @Override
      public void writeTo(CodedOutputStream output)
        throws IOException
      {
        getSerializedSize();
        if ((0x1 & this.bitField0_) == 1)
          output.writeUInt32(1, this.hour_);
        if ((0x2 & this.bitField0_) == 2)
          output.writeUInt32(2, this.minute_);
      }

      /**
       * Examples: hour 22 costs 1 tag byte + 1 varint byte = 2; hour 300 costs 1 + 2 = 3; a
       * negative int such as -1 costs 1 + 5 = 6 under uint32 encoding.
       */
      @Override
      public int getSerializedSize()
      {
        int size = this.memoizedSerializedSize;
        if (size == -1)
        {
          size = 0;
          if ((0x1 & this.bitField0_) == 1)
            size += CodedOutputStream.computeUInt32Size(1, this.hour_);
          if ((0x2 & this.bitField0_) == 2)
            size += CodedOutputStream.computeUInt32Size(2, this.minute_);
          this.memoizedSerializedSize = size;
        }
        return size;
      }

      @Override
      protected Object writeReplace()
        throws ObjectStreamException
      {
        return super.writeReplace();
      }

      public static TimePoint parseFrom(ByteString data)
        throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(data);
      }

      public static TimePoint parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(data, extensionRegistry);
      }

      public static TimePoint parseFrom(byte[] data)
        throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(data);
      }

      public static TimePoint parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(data, extensionRegistry);
      }

      public static TimePoint parseFrom(InputStream input)
        throws IOException
      {
        return PARSER.parseFrom(input);
      }

      public static TimePoint parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      public static TimePoint parseDelimitedFrom(InputStream input)
        throws IOException
      {
        return PARSER.parseDelimitedFrom(input);
      }

      public static TimePoint parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }

      public static TimePoint parseFrom(CodedInputStream input)
        throws IOException
      {
        return PARSER.parseFrom(input);
      }

      public static TimePoint parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      public static Builder newBuilder()
      {
        return Builder.create();
      }

      @Override
      public Builder newBuilderForType()
      {
        return newBuilder();
      }

      public static Builder newBuilder(TimePoint prototype)
      {
        return newBuilder().mergeFrom(prototype);
      }

      @Override
      public Builder toBuilder()
      {
        return newBuilder(this);
      }

      public static final class Builder extends GeneratedMessageLite.Builder<TimePoint, Builder>
        implements Apns.NodisturbInfo.TimePointOrBuilder
      {
        /**
         * Builder presence mask: 0x1 for hour, 0x2 for minute.
         */
        private int bitField;
        private int hour;
        private int minute;

        @Override
        public Builder clone()
        {
          return copy();
        }

        @Override
        public TimePoint getDefaultInstanceForType()
        {
          return getDefaultMessage();
        }

        private Builder()
        {
          init();
        }

        private void init()
        {
        }

        private static Builder create()
        {
          return new Builder();
        }

        public Builder copy()
        {
          return create().mergeFrom(buildPartial());
        }

        public TimePoint getDefaultMessage()
        {
          return TimePoint.getDefaultInstance();
        }

        public boolean hasHour()
        {
          return (0x1 & this.bitField) == 1;
        }

        /**
         * True as soon as setHour has been called, with any value.
         */
        @Override
        public final boolean isInitialized()
        {
          return hasHour();
        }

        /**
         * No range check: setHour(25) is accepted and serialized.
         */
        public Builder setHour(int value)
        {
          this.bitField |= 1;
          this.hour = value;
          return this;
        }

        /**
         * Marks minute present; minute is not required by either isInitialized.
         */
        public Builder setMinute(int value)
        {
          this.bitField |= 2;
          this.minute = value;
          return this;
        }

        public TimePoint build()
        {
          TimePoint result = buildPartial();
          if (!result.isInitialized())
            throw newUninitializedMessageException((MessageLite)result);
          return result;
        }

        /**
         * Both ints are always copied, but only set bits reach the message, so unset fields read
         * as 0 and report absent.
         */
        public TimePoint buildPartial()
        {
          TimePoint result = new TimePoint(this);
          int fromBits = this.bitField;
          int toBits = 0;
          if ((fromBits & 0x1) == 1)
            toBits |= 1;
          result.hour_ = this.hour;
          if ((fromBits & 0x2) == 2)
            toBits |= 2;
          result.minute_ = this.minute;
          result.bitField0_ = toBits;
          return result;
        }

        /**
         * Copies each field of other that is present, overwriting this builder's value.
         */
        public Builder mergeFrom(TimePoint other)
        {
          if (other != TimePoint.getDefaultInstance())
          {
            if (other.hasHour())
              setHour(other.getHour());
            if (other.hasMinute())
              setMinute(other.getMinute());
          }
          return this;
        }

        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException
        {
          TimePoint parsedMessage = null;
          try
          {
            parsedMessage = Apns.NodisturbInfo.TimePoint.PARSER.parsePartialFrom(input, extensionRegistry);
          }
          catch (InvalidProtocolBufferException e)
          {
            parsedMessage = (TimePoint)e.getUnfinishedMessage();
            throw e;
          }
          finally
          {
            if (parsedMessage != null)
              mergeFrom(parsedMessage);
          }
          return this;
        }
      }
    }

    public static abstract interface TimePointOrBuilder extends MessageLiteOrBuilder
    {
    }
  }

  public static abstract interface NodisturbInfoOrBuilder extends MessageLiteOrBuilder
  {
  }

  /**
   * Request with five fields: senderUaUri (nested Package.Uri, field 1), msgId (int64, field 2),
   * msgTime (uint32, field 3), content (bytes, field 11) and badge (uint32, field 12). The first
   * four must be present for isInitialized; badge is optional.
   */
  public static final class PushPersonalChatMsgRequest extends GeneratedMessageLite
    implements Apns.PushPersonalChatMsgRequestOrBuilder
  {
    /**
     * Field numbers used by the tags, writers and size terms below; content and badge sit at 11
     * and 12 rather than following on from 3.
     */
    public static final int BADGE_FIELD_NUMBER = 12;
    public static final int CONTENT_FIELD_NUMBER = 11;
    public static final int MSG_ID_FIELD_NUMBER = 2;
    public static final int MSG_TIME_FIELD_NUMBER = 3;
    public static final int SENDER_UA_URI_FIELD_NUMBER = 1;
    public static Parser<PushPersonalChatMsgRequest> PARSER = new AbstractParser<PushPersonalChatMsgRequest>()
    {

      public PushPersonalChatMsgRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new PushPersonalChatMsgRequest(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    private static final PushPersonalChatMsgRequest defaultInstance = new PushPersonalChatMsgRequest(true);
    private int badge_;
    /**
     * Presence mask: 0x1 senderUaUri, 0x2 msgId, 0x4 msgTime, 0x8 content, 0x10 badge.
     */
    private int bitField0_;
    private ByteString content_;
    /**
     * Signed 64-bit id written as int64, so negative ids take the full 10-byte varint.
     */
    private long msgId_;
    private int msgTime_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Defaults to Package.Uri's default instance, so getSenderUaUri does not return null after
     * initFields.
     */
    private Package.Uri senderUaUri_;

    static
    {
      defaultInstance.initFields();
    }

    private PushPersonalChatMsgRequest(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    private PushPersonalChatMsgRequest(boolean noInit)
    {
    }

    public static PushPersonalChatMsgRequest getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Reads fields in any order. Tag 10 embeds a Package.Uri, 16 and 24 are varints for fields 2
     * and 3, 90 is the length-delimited content at field 11 and 96 is the varint badge at field
     * 12; anything else is skipped.
     */
    private PushPersonalChatMsgRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
          {
            // When senderUaUri was already read, the new embedded value is merged into the earlier
            // one through a Package.Uri builder rather than replacing it.
            Package.Uri.UriBuilder subBuilder = null;
            if ((0x1 & this.bitField0_) == 1)
              subBuilder = this.senderUaUri_.toBuilder();
            this.senderUaUri_ = input.readMessage(Package.Uri.PARSER, extensionRegistry);
            if (subBuilder != null)
            {
              subBuilder.mergeFrom(this.senderUaUri_);
              this.senderUaUri_ = subBuilder.buildPartial();
            }
            this.bitField0_ |= 1;
            break;
          }
          // 16 = (2 << 3) | 0, a varint read as a signed 64-bit value.
          case 16:
            this.bitField0_ |= 2;
            this.msgId_ = input.readInt64();
            break;
          case 24:
            this.bitField0_ |= 4;
            this.msgTime_ = input.readUInt32();
            break;
          // 90 = (11 << 3) | 2. Both 90 and 96 still fit in a one-byte tag, because they are below
          // 128.
          case 90:
            this.bitField0_ |= 8;
            this.content_ = input.readBytes();
            break;
          // 96 = (12 << 3) | 0; a repeated badge replaces the earlier one.
          case 96:
            this.bitField0_ |= 16;
            this.badge_ = input.readUInt32();
            break;
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        makeExtensionsImmutable();
      }
    }

    @Override
    public PushPersonalChatMsgRequest getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    @Override
    public Parser<PushPersonalChatMsgRequest> getParserForType()
    {
      return PARSER;
    }

    public boolean hasSenderUaUri()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    public Package.Uri getSenderUaUri()
    {
      return this.senderUaUri_;
    }

    public boolean hasMsgId()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    public long getMsgId()
    {
      return this.msgId_;
    }

    public boolean hasMsgTime()
    {
      return (0x4 & this.bitField0_) == 4;
    }

    /**
     * msgTime as a Java int. Values of 2^31 and above on the wire come back negative, so callers
     * needing the unsigned value must widen it, for example with Integer.toUnsignedLong.
     */
    public int getMsgTime()
    {
      return this.msgTime_;
    }

    public boolean hasContent()
    {
      return (0x8 & this.bitField0_) == 8;
    }

    public ByteString getContent()
    {
      return this.content_;
    }

    public boolean hasBadge()
    {
      return (0x10 & this.bitField0_) == 16;
    }

    /**
     * Returns 0 when absent; only hasBadge tells an explicit 0 from no badge.
     */
    public int getBadge()
    {
      return this.badge_;
    }

    private void initFields()
    {
      this.senderUaUri_ = Package.Uri.getDefaultInstance();
      this.msgId_ = 0L;
      this.msgTime_ = 0;
      this.content_ = ByteString.EMPTY;
      this.badge_ = 0;
    }

    /**
     * Only the presence bits of the four required fields are tested, in field order. A message
     * with everything but content fails at the last test and caches 0.
     */
    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      if (!hasSenderUaUri())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMsgId())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMsgTime())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasContent())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Fields are written in ascending field number, each only when its bit is set.
     */
    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeMessage(1, this.senderUaUri_);
      if ((0x2 & this.bitField0_) == 2)
        output.writeInt64(2, this.msgId_);
      if ((0x4 & this.bitField0_) == 4)
        output.writeUInt32(3, this.msgTime_);
      if ((0x8 & this.bitField0_) == 8)
        output.writeBytes(11, this.content_);
      if ((0x10 & this.bitField0_) == 16)
        output.writeUInt32(12, this.badge_);
    }

    /**
     * Example: msgId 1000 costs 1 + 2 = 3 bytes and msgId -1 costs 1 + 10 = 11; msgTime 1 costs 2;
     * a 20-byte content costs 1 + 1 + 20 = 22; badge 5 costs 2.
     */
    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        if ((0x1 & this.bitField0_) == 1)
          size += CodedOutputStream.computeMessageSize(1, this.senderUaUri_);
        if ((0x2 & this.bitField0_) == 2)
          size += CodedOutputStream.computeInt64Size(2, this.msgId_);
        if ((0x4 & this.bitField0_) == 4)
          size += CodedOutputStream.computeUInt32Size(3, this.msgTime_);
        if ((0x8 & this.bitField0_) == 8)
          size += CodedOutputStream.computeBytesSize(11, this.content_);
        if ((0x10 & this.bitField0_) == 16)
          size += CodedOutputStream.computeUInt32Size(12, this.badge_);
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static PushPersonalChatMsgRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static PushPersonalChatMsgRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PushPersonalChatMsgRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static PushPersonalChatMsgRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PushPersonalChatMsgRequest parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static PushPersonalChatMsgRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static PushPersonalChatMsgRequest parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static PushPersonalChatMsgRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static PushPersonalChatMsgRequest parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static PushPersonalChatMsgRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(PushPersonalChatMsgRequest prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Builder with the same five-bit layout as the message's bitField0_; only senderUaUri has
     * merge-on-set behaviour.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<PushPersonalChatMsgRequest, Builder>
      implements Apns.PushPersonalChatMsgRequestOrBuilder
    {
      private int bitField;
      private int badge;
      private ByteString content = ByteString.EMPTY;
      private long msgId;
      private int msgTime;
      private Package.Uri senderUaUri = Package.Uri.getDefaultInstance();

      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public PushPersonalChatMsgRequest getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }

      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      public Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public PushPersonalChatMsgRequest getDefaultMessage()
      {
        return PushPersonalChatMsgRequest.getDefaultInstance();
      }

      public boolean hasContent()
      {
        return (0x8 & this.bitField) == 8;
      }

      public boolean hasMsgId()
      {
        return (0x2 & this.bitField) == 2;
      }

      public boolean hasMsgTime()
      {
        return (0x4 & this.bitField) == 4;
      }

      public boolean hasSenderUaUri()
      {
        return (0x1 & this.bitField) == 1;
      }

      /**
       * Same required set as the message check; badge does not take part.
       */
      @Override
      public final boolean isInitialized()
      {
        return (hasSenderUaUri()) && (hasMsgId()) && (hasMsgTime()) && (hasContent());
      }

      /**
       * Optional counter. Unless this is called, badge is neither written nor reported as present.
       */
      public Builder setBadge(int value)
      {
        this.bitField |= 16;
        this.badge = value;
        return this;
      }

      /**
       * Null is refused; any other ByteString, including EMPTY, marks content present.
       */
      public Builder setContent(ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField |= 8;
        this.content = value;
        return this;
      }

      public Builder setMsgId(long value)
      {
        this.bitField |= 2;
        this.msgId = value;
        return this;
      }

      /**
       * Takes an int. Callers with an unsigned value above Integer.MAX_VALUE pass its low 32 bits,
       * which the uint32 encoding writes back as the same unsigned number.
       */
      public Builder setMsgTime(int value)
      {
        this.bitField |= 4;
        this.msgTime = value;
        return this;
      }

      /**
       * When senderUaUri is already set to a non-default value, value is merged into it through
       * Package.Uri's builder; otherwise value replaces it.
       */
      public Builder setSenderUaUri(Package.Uri value)
      {
        if (((0x1 & this.bitField) == 1) && (this.senderUaUri != Package.Uri.getDefaultInstance()))
          this.senderUaUri = Package.Uri.newBuilder(this.senderUaUri).mergeFrom(value).buildPartial();
        else
          this.senderUaUri = value;
        this.bitField |= 1;
        return this;
      }

      public PushPersonalChatMsgRequest build()
      {
        PushPersonalChatMsgRequest result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      /**
       * Always copies all five values but only the bits that are set, so unset fields in the
       * result read as their defaults and report absent.
       */
      public PushPersonalChatMsgRequest buildPartial()
      {
        PushPersonalChatMsgRequest result = new PushPersonalChatMsgRequest(this);
        int fromBits = this.bitField;
        int toBits = 0;
        if ((fromBits & 0x1) == 1)
          toBits |= 1;
        result.senderUaUri_ = this.senderUaUri;
        if ((fromBits & 0x2) == 2)
          toBits |= 2;
        result.msgId_ = this.msgId;
        if ((fromBits & 0x4) == 4)
          toBits |= 4;
        result.msgTime_ = this.msgTime;
        if ((fromBits & 0x8) == 8)
          toBits |= 8;
        result.content_ = this.content;
        if ((fromBits & 0x10) == 16)
          toBits |= 16;
        result.badge_ = this.badge;
        result.bitField0_ = toBits;
        return result;
      }

      /**
       * Present fields of other overwrite this builder's values, except senderUaUri, which goes
       * through setSenderUaUri and is merged into an already-set one.
       */
      public Builder mergeFrom(PushPersonalChatMsgRequest other)
      {
        if (other != PushPersonalChatMsgRequest.getDefaultInstance())
        {
          if (other.hasSenderUaUri())
            setSenderUaUri(other.getSenderUaUri());
          if (other.hasMsgId())
            setMsgId(other.getMsgId());
          if (other.hasMsgTime())
            setMsgTime(other.getMsgTime());
          if (other.hasContent())
            setContent(other.getContent());
          if (other.hasBadge())
            setBadge(other.getBadge());
        }
        return this;
      }

      /**
       * As with the other builders, fields read before a parse error are kept and the error is
       * then rethrown.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        PushPersonalChatMsgRequest parsedMessage = null;
        try
        {
          parsedMessage = Apns.PushPersonalChatMsgRequest.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (PushPersonalChatMsgRequest)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }
  }

  public static abstract interface PushPersonalChatMsgRequestOrBuilder extends MessageLiteOrBuilder
  {
  }

  /**
   * Field-less reply: zero bytes on the wire, always initialized, and any received fields are
   * dropped.
   */
  public static final class PushPersonalChatMsgResponse extends GeneratedMessageLite
    implements Apns.PushPersonalChatMsgResponseOrBuilder
  {
    public static Parser<PushPersonalChatMsgResponse> PARSER = new AbstractParser<PushPersonalChatMsgResponse>()
    {

      public PushPersonalChatMsgResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new PushPersonalChatMsgResponse(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    private static final PushPersonalChatMsgResponse defaultInstance = new PushPersonalChatMsgResponse(true);
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static
    {
      defaultInstance.initFields();
    }

    private PushPersonalChatMsgResponse(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    private PushPersonalChatMsgResponse(boolean noInit)
    {
    }

    public static PushPersonalChatMsgResponse getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Consumes the input tag by tag without storing anything.
     */
    private PushPersonalChatMsgResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        makeExtensionsImmutable();
      }
    }

    @Override
    public PushPersonalChatMsgResponse getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    @Override
    public Parser<PushPersonalChatMsgResponse> getParserForType()
    {
      return PARSER;
    }

    private void initFields()
    {
    }

    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      this.memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
    }

    /**
     * Always 0.
     */
    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static PushPersonalChatMsgResponse parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static PushPersonalChatMsgResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PushPersonalChatMsgResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static PushPersonalChatMsgResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PushPersonalChatMsgResponse parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static PushPersonalChatMsgResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static PushPersonalChatMsgResponse parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static PushPersonalChatMsgResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static PushPersonalChatMsgResponse parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static PushPersonalChatMsgResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(PushPersonalChatMsgResponse prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PushPersonalChatMsgResponse, Builder>
      implements Apns.PushPersonalChatMsgResponseOrBuilder
    {

      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public PushPersonalChatMsgResponse getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }

      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      public Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public PushPersonalChatMsgResponse getDefaultMessage()
      {
        return PushPersonalChatMsgResponse.getDefaultInstance();
      }

      @Override
      public final boolean isInitialized()
      {
        return true;
      }

      public PushPersonalChatMsgResponse build()
      {
        PushPersonalChatMsgResponse result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      public PushPersonalChatMsgResponse buildPartial()
      {
        return new PushPersonalChatMsgResponse(this);
      }

      /**
       * Returns this for any argument.
       */
      public Builder mergeFrom(PushPersonalChatMsgResponse other)
      {
        if (other == PushPersonalChatMsgResponse.getDefaultInstance());
        return this;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        PushPersonalChatMsgResponse parsedMessage = null;
        try
        {
          parsedMessage = Apns.PushPersonalChatMsgResponse.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (PushPersonalChatMsgResponse)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }
  }

  /**
   * Request wrapping one required UserConfig at field 1. isInitialized also requires the nested
   * config to pass its own check, so a missing token or appid inside makes the request fail.
   */
  public static final class SetUserConfigRequest extends GeneratedMessageLite
    implements Apns.SetUserConfigRequestOrBuilder
  {
    public static final int CFG_FIELD_NUMBER = 1;
    public static Parser<SetUserConfigRequest> PARSER = new AbstractParser<SetUserConfigRequest>()
    {

      public SetUserConfigRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new SetUserConfigRequest(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    private static final SetUserConfigRequest defaultInstance = new SetUserConfigRequest(true);
    private int bitField0_;
    /**
     * Holds the UserConfig default instance when absent, never null after initFields.
     */
    private Apns.UserConfig cfg_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static
    {
      defaultInstance.initFields();
    }

    private SetUserConfigRequest(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    private SetUserConfigRequest(boolean noInit)
    {
    }

    public static SetUserConfigRequest getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Tag 10 embeds a UserConfig; a second occurrence is merged into the first rather than
     * replacing it.
     */
    private SetUserConfigRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
          {
            // Example: a first cfg with token "a" and a second with appid "x" combine into one
            // config holding both; a second token would replace the first.
            Apns.UserConfig.Builder subBuilder = null;
            if ((0x1 & this.bitField0_) == 1)
              subBuilder = this.cfg_.toBuilder();
            this.cfg_ = input.readMessage(Apns.UserConfig.PARSER, extensionRegistry);
            if (subBuilder != null)
            {
              subBuilder.mergeFrom(this.cfg_);
              this.cfg_ = subBuilder.buildPartial();
            }
            this.bitField0_ |= 1;
            break;
          }
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        makeExtensionsImmutable();
      }
    }

    @Override
    public SetUserConfigRequest getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    @Override
    public Parser<SetUserConfigRequest> getParserForType()
    {
      return PARSER;
    }

    public Apns.UserConfig getCfg()
    {
      return this.cfg_;
    }

    public boolean hasCfg()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    private void initFields()
    {
      this.cfg_ = Apns.UserConfig.getDefaultInstance();
    }

    /**
     * Two steps: presence of cfg, then cfg.isInitialized(). For example, a cfg holding a token but
     * no appid fails at the second step.
     */
    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      if (!hasCfg())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!getCfg().isInitialized())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeMessage(1, this.cfg_);
    }

    /**
     * The embedded size is 1 tag byte plus the length varint plus cfg's own cached size; for a
     * 40-byte cfg that is 1 + 1 + 40 = 42.
     */
    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        if ((0x1 & this.bitField0_) == 1)
          size += CodedOutputStream.computeMessageSize(1, this.cfg_);
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static SetUserConfigRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static SetUserConfigRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SetUserConfigRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static SetUserConfigRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SetUserConfigRequest parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static SetUserConfigRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static SetUserConfigRequest parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static SetUserConfigRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static SetUserConfigRequest parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static SetUserConfigRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(SetUserConfigRequest prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Builder with one mask bit for cfg; cfg starts as the default UserConfig, so getCfg never
     * returns null.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<SetUserConfigRequest, Builder>
      implements Apns.SetUserConfigRequestOrBuilder
    {
      private int bitField;
      private Apns.UserConfig cfg = Apns.UserConfig.getDefaultInstance();

      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public SetUserConfigRequest getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }

      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      public Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public Apns.UserConfig getCfg()
      {
        return this.cfg;
      }

      public SetUserConfigRequest getDefaultMessage()
      {
        return SetUserConfigRequest.getDefaultInstance();
      }

      public boolean hasCfg()
      {
        return (0x1 & this.bitField) == 1;
      }

      @Override
      public final boolean isInitialized()
      {
        return (hasCfg()) && (getCfg().isInitialized());
      }

      /**
       * Merges value into an already-set non-default cfg, field by field, through UserConfig's
       * builder; otherwise stores value as given.
       */
      public Builder setCfg(Apns.UserConfig value)
      {
        if (((0x1 & this.bitField) == 1) && (this.cfg != Apns.UserConfig.getDefaultInstance()))
          this.cfg = Apns.UserConfig.newBuilder(this.cfg).mergeFrom(value).buildPartial();
        else
          this.cfg = value;
        this.bitField |= 1;
        return this;
      }

      public SetUserConfigRequest build()
      {
        SetUserConfigRequest result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      public SetUserConfigRequest buildPartial()
      {
        SetUserConfigRequest result = new SetUserConfigRequest(this);
        int fromBits = this.bitField;
        int toBits = 0;
        if ((fromBits & 0x1) == 1)
          toBits |= 1;
        result.cfg_ = this.cfg;
        result.bitField0_ = toBits;
        return result;
      }

      /**
       * Only a present cfg from other is taken over, and it is merged through setCfg.
       */
      public Builder mergeFrom(SetUserConfigRequest other)
      {
        if ((other != SetUserConfigRequest.getDefaultInstance()) && (other.hasCfg()))
          setCfg(other.getCfg());
        return this;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        SetUserConfigRequest parsedMessage = null;
        try
        {
          parsedMessage = Apns.SetUserConfigRequest.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (SetUserConfigRequest)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }
  }

  public static abstract interface SetUserConfigRequestOrBuilder extends MessageLiteOrBuilder
  {
  }

  /**
   * Field-less reply with the same empty-message behaviour as the other responses.
   */
  public static final class SetUserConfigResponse extends GeneratedMessageLite
    implements Apns.SetUserConfigResponseOrBuilder
  {
    public static Parser<SetUserConfigResponse> PARSER = new AbstractParser<SetUserConfigResponse>()
    {

      public SetUserConfigResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new SetUserConfigResponse(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    private static final SetUserConfigResponse defaultInstance = new SetUserConfigResponse(true);
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static
    {
      defaultInstance.initFields();
    }

    private SetUserConfigResponse(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    private SetUserConfigResponse(boolean noInit)
    {
    }

    public static SetUserConfigResponse getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Skips every input field.
     */
    private SetUserConfigResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        makeExtensionsImmutable();
      }
    }

    @Override
    public SetUserConfigResponse getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    @Override
    public Parser<SetUserConfigResponse> getParserForType()
    {
      return PARSER;
    }

    private void initFields()
    {
    }

    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      this.memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
    }

    /**
     * Always 0.
     */
    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static SetUserConfigResponse parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static SetUserConfigResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SetUserConfigResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static SetUserConfigResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SetUserConfigResponse parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static SetUserConfigResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static SetUserConfigResponse parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static SetUserConfigResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static SetUserConfigResponse parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static SetUserConfigResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(SetUserConfigResponse prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SetUserConfigResponse, Builder>
      implements Apns.SetUserConfigResponseOrBuilder
    {

      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public SetUserConfigResponse getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }

      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      public Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public SetUserConfigResponse getDefaultMessage()
      {
        return SetUserConfigResponse.getDefaultInstance();
      }

      @Override
      public final boolean isInitialized()
      {
        return true;
      }

      public SetUserConfigResponse build()
      {
        SetUserConfigResponse result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      public SetUserConfigResponse buildPartial()
      {
        return new SetUserConfigResponse(this);
      }

      /**
       * Returns this whatever other is.
       */
      public Builder mergeFrom(SetUserConfigResponse other)
      {
        if (other == SetUserConfigResponse.getDefaultInstance());
        return this;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        SetUserConfigResponse parsedMessage = null;
        try
        {
          parsedMessage = Apns.SetUserConfigResponse.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (SetUserConfigResponse)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }
  }

  public static abstract interface SetUserConfigResponseOrBuilder extends MessageLiteOrBuilder
  {
  }

  /**
   * Third message with the same single required bytes field at number 1 as AddCertRequest and
   * DelCertRequest; the payload is not interpreted here.
   */
  public static final class UpdateCertRequest extends GeneratedMessageLite
    implements Apns.UpdateCertRequestOrBuilder
  {
    public static final int CONTENT_FIELD_NUMBER = 1;
    public static Parser<UpdateCertRequest> PARSER = new AbstractParser<UpdateCertRequest>()
    {

      public UpdateCertRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new UpdateCertRequest(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    private static final UpdateCertRequest defaultInstance = new UpdateCertRequest(true);
    private int bitField0_;
    private ByteString content_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static
    {
      defaultInstance.initFields();
    }

    private UpdateCertRequest(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    private UpdateCertRequest(boolean noInit)
    {
    }

    public static UpdateCertRequest getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Tag 10 fills content, later copies replace earlier ones, and other fields are skipped.
     */
    private UpdateCertRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
            this.bitField0_ |= 1;
            this.content_ = input.readBytes();
            break;
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        makeExtensionsImmutable();
      }
    }

    @Override
    public UpdateCertRequest getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    @Override
    public Parser<UpdateCertRequest> getParserForType()
    {
      return PARSER;
    }

    public ByteString getContent()
    {
      return this.content_;
    }

    public boolean hasContent()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    private void initFields()
    {
      this.content_ = ByteString.EMPTY;
    }

    /**
     * Fails and caches 0 until content is present.
     */
    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      if (!hasContent())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeBytes(1, this.content_);
    }

    /**
     * Same size rule as the other bytes messages: tag + length varint + payload, or 0 when absent.
     */
    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        if ((0x1 & this.bitField0_) == 1)
          size += CodedOutputStream.computeBytesSize(1, this.content_);
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static UpdateCertRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static UpdateCertRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpdateCertRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static UpdateCertRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpdateCertRequest parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static UpdateCertRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static UpdateCertRequest parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static UpdateCertRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static UpdateCertRequest parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static UpdateCertRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(UpdateCertRequest prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Builder with a single mask bit; build() throws until setContent has been called.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<UpdateCertRequest, Builder>
      implements Apns.UpdateCertRequestOrBuilder
    {
      private int bitField;
      private ByteString content = ByteString.EMPTY;

      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public UpdateCertRequest getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }

      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      public Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public UpdateCertRequest getDefaultMessage()
      {
        return UpdateCertRequest.getDefaultInstance();
      }

      public boolean hasContent()
      {
        return (0x1 & this.bitField) == 1;
      }

      @Override
      public final boolean isInitialized()
      {
        return hasContent();
      }

      /**
       * Null is refused; any other ByteString marks content present.
       */
      public Builder setContent(ByteString value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField |= 1;
        this.content = value;
        return this;
      }

      public UpdateCertRequest build()
      {
        UpdateCertRequest result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      public UpdateCertRequest buildPartial()
      {
        UpdateCertRequest result = new UpdateCertRequest(this);
        int fromBits = this.bitField;
        int toBits = 0;
        if ((fromBits & 0x1) == 1)
          toBits |= 1;
        result.content_ = this.content;
        result.bitField0_ = toBits;
        return result;
      }

      /**
       * Copies a present content from other; the shared default is skipped by identity.
       */
      public Builder mergeFrom(UpdateCertRequest other)
      {
        if ((other != UpdateCertRequest.getDefaultInstance()) && (other.hasContent()))
          setContent(other.getContent());
        return this;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        UpdateCertRequest parsedMessage = null;
        try
        {
          parsedMessage = Apns.UpdateCertRequest.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (UpdateCertRequest)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }
  }

  /**
   * Per-user settings with eight fields: the strings token (1), sound (2), appid (5), i18N (6),
   * voipToken (7) and voipSound (8), the nested NodisturbInfo noDisturb (3) and the boolean
   * hideContent (4). Token and appid are required, and a present noDisturb must pass its own
   * check.
   */
  public static final class UserConfig extends GeneratedMessageLite
    implements Apns.UserConfigOrBuilder
  {
    /**
     * Field numbers that the tags 10 to 66 and the write calls below are built from.
     */
    public static final int APPID_FIELD_NUMBER = 5;
    public static final int HIDE_CONTENT_FIELD_NUMBER = 4;
    public static final int I18N_FIELD_NUMBER = 6;
    public static final int NO_DISTURB_FIELD_NUMBER = 3;
    public static final int SOUND_FIELD_NUMBER = 2;
    public static final int TOKEN_FIELD_NUMBER = 1;
    public static final int VOIP_SOUND_FIELD_NUMBER = 8;
    public static final int VOIP_TOKEN_FIELD_NUMBER = 7;
    public static Parser<UserConfig> PARSER = new AbstractParser<UserConfig>()
    {

      public UserConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new UserConfig(input, extensionRegistry);
      }
    };
    private static final long serialVersionUID = 0L;
    private static final UserConfig defaultInstance = new UserConfig(true);
    /**
     * Each string field is held as an Object that is either a String or a ByteString. Parsing
     * stores bytes, initFields and the text getters store Strings, and the accessors convert and
     * cache between the two forms.
     */
    private Object appid_;
    /**
     * Presence mask: 0x1 token, 0x2 sound, 0x4 noDisturb, 0x8 hideContent, 0x10 appid, 0x20 i18N,
     * 0x40 voipToken, 0x80 voipSound.
     */
    private int bitField0_;
    private boolean hideContent_;
    private Object i18N_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private NodisturbInfo noDisturb_;
    private Object sound_;
    private Object token_;
    private Object voipSound_;
    private Object voipToken_;

    static
    {
      defaultInstance.initFields();
    }

    private UserConfig(GeneratedMessageLite.Builder builder)
    {
      super(builder);
    }

    private UserConfig(boolean noInit)
    {
    }

    public static UserConfig getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * String fields are read with readBytes, so no UTF-8 decoding happens while parsing; decoding
     * is deferred to the getters and only paid for fields that are actually read.
     */
    private UserConfig(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      initFields();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
            this.bitField0_ |= 1;
            this.token_ = input.readBytes();
            break;
          case 18:
            this.bitField0_ |= 2;
            this.sound_ = input.readBytes();
            break;
          // 26 = (3 << 3) | 2; a repeated noDisturb is merged into the earlier one, as with the
          // other nested fields.
          case 26:
          {
            NodisturbInfo.Builder subBuilder = null;
            if ((0x4 & this.bitField0_) == 4)
              subBuilder = this.noDisturb_.toBuilder();
            this.noDisturb_ = input.readMessage(NodisturbInfo.PARSER, extensionRegistry);
            if (subBuilder != null)
            {
              subBuilder.mergeFrom(this.noDisturb_);
              this.noDisturb_ = subBuilder.buildPartial();
            }
            this.bitField0_ |= 4;
            break;
          }
          // 32 = (4 << 3) | 0, a varint read as a boolean.
          case 32:
            this.bitField0_ |= 8;
            this.hideContent_ = input.readBool();
            break;
          case 42:
            this.bitField0_ |= 16;
            this.appid_ = input.readBytes();
            break;
          case 50:
            this.bitField0_ |= 32;
            this.i18N_ = input.readBytes();
            break;
          case 58:
            this.bitField0_ |= 64;
            this.voipToken_ = input.readBytes();
            break;
          // 66 = (8 << 3) | 2, the highest field read here; any other tag goes to skipField.
          case 66:
            this.bitField0_ |= 128;
            this.voipSound_ = input.readBytes();
            break;
          default:
            if (!input.skipField(tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        makeExtensionsImmutable();
      }
    }

    @Override
    public UserConfig getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    /**
     * Decodes the stored bytes as UTF-8 and keeps the String only when the bytes are valid UTF-8.
     * Invalid bytes stay stored, so serialization still writes exactly what was received, and each
     * call decodes them again.
     */
    public String getAppid()
    {
      Object ref = this.appid_;
      if (ref instanceof String)
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String text = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.appid_ = text;
      return text;
    }

    /**
     * Converts a stored String to UTF-8 bytes once and caches them, which writeTo and
     * getSerializedSize rely on.
     */
    public ByteString getAppidBytes()
    {
      Object ref = this.appid_;
      if (ref instanceof String)
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.appid_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    /**
     * Returns false when absent; hasHideContent distinguishes an explicit false.
     */
    public boolean getHideContent()
    {
      return this.hideContent_;
    }

    /**
     * Same decode-and-cache rule as getAppid, applied to field 6.
     */
    public String getI18N()
    {
      Object ref = this.i18N_;
      if (ref instanceof String)
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String text = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.i18N_ = text;
      return text;
    }

    public ByteString getI18NBytes()
    {
      Object ref = this.i18N_;
      if (ref instanceof String)
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.i18N_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    /**
     * Returns the shared default NodisturbInfo when absent.
     */
    public NodisturbInfo getNoDisturb()
    {
      return this.noDisturb_;
    }

    @Override
    public Parser<UserConfig> getParserForType()
    {
      return PARSER;
    }

    /**
     * Decoded lazily from the stored bytes; returns "" when absent.
     */
    public String getSound()
    {
      Object ref = this.sound_;
      if (ref instanceof String)
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String text = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.sound_ = text;
      return text;
    }

    public ByteString getSoundBytes()
    {
      Object ref = this.sound_;
      if (ref instanceof String)
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.sound_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    /**
     * Returns "" when no token was set, so use hasToken to test presence.
     */
    public String getToken()
    {
      Object ref = this.token_;
      if (ref instanceof String)
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String text = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.token_ = text;
      return text;
    }

    public ByteString getTokenBytes()
    {
      Object ref = this.token_;
      if (ref instanceof String)
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.token_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    public String getVoipSound()
    {
      Object ref = this.voipSound_;
      if (ref instanceof String)
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String text = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.voipSound_ = text;
      return text;
    }

    public ByteString getVoipSoundBytes()
    {
      Object ref = this.voipSound_;
      if (ref instanceof String)
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.voipSound_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    /**
     * Cached as a String only after a valid UTF-8 decode.
     */
    public String getVoipToken()
    {
      Object ref = this.voipToken_;
      if (ref instanceof String)
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String text = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.voipToken_ = text;
      return text;
    }

    public ByteString getVoipTokenBytes()
    {
      Object ref = this.voipToken_;
      if (ref instanceof String)
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.voipToken_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    public boolean hasAppid()
    {
      return (0x10 & this.bitField0_) == 16;
    }

    public boolean hasHideContent()
    {
      return (0x8 & this.bitField0_) == 8;
    }

    public boolean hasI18N()
    {
      return (0x20 & this.bitField0_) == 32;
    }

    public boolean hasNoDisturb()
    {
      return (0x4 & this.bitField0_) == 4;
    }

    public boolean hasSound()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    public boolean hasToken()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    public boolean hasVoipSound()
    {
      return (0x80 & this.bitField0_) == 128;
    }

    public boolean hasVoipToken()
    {
      return (0x40 & this.bitField0_) == 64;
    }

    /**
     * Text defaults are the empty String, so the getters return "" for absent fields and the bytes
     * getters return empty bytes.
     */
    private void initFields()
    {
      this.token_ = "";
      this.sound_ = "";
      this.noDisturb_ = NodisturbInfo.getDefaultInstance();
      this.hideContent_ = false;
      this.appid_ = "";
      this.i18N_ = "";
      this.voipToken_ = "";
      this.voipSound_ = "";
    }

    /**
     * Checks token, then appid, then a present noDisturb. A config with token and appid but a
     * noDisturb whose end lacks an hour fails at the third step, while one without noDisturb
     * passes.
     */
    @Override
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      if (!hasToken())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasAppid())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if ((hasNoDisturb()) && (!getNoDisturb().isInitialized()))
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Text fields are written through the bytes getters, so a field last read as a String is
     * converted back to bytes and cached on the way out.
     */
    @Override
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeBytes(1, getTokenBytes());
      if ((0x2 & this.bitField0_) == 2)
        output.writeBytes(2, getSoundBytes());
      if ((0x4 & this.bitField0_) == 4)
        output.writeMessage(3, this.noDisturb_);
      if ((0x8 & this.bitField0_) == 8)
        output.writeBool(4, this.hideContent_);
      if ((0x10 & this.bitField0_) == 16)
        output.writeBytes(5, getAppidBytes());
      if ((0x20 & this.bitField0_) == 32)
        output.writeBytes(6, getI18NBytes());
      if ((0x40 & this.bitField0_) == 64)
        output.writeBytes(7, getVoipTokenBytes());
      if ((0x80 & this.bitField0_) == 128)
        output.writeBytes(8, getVoipSoundBytes());
    }

    /**
     * Example: token "abc" costs 1 + 1 + 3 = 5 bytes, hideContent true costs 2, and appid "xy"
     * costs 1 + 1 + 2 = 4, so a config with only those fields has size 11.
     */
    @Override
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        size = 0;
        if ((0x1 & this.bitField0_) == 1)
          size += CodedOutputStream.computeBytesSize(1, getTokenBytes());
        if ((0x2 & this.bitField0_) == 2)
          size += CodedOutputStream.computeBytesSize(2, getSoundBytes());
        if ((0x4 & this.bitField0_) == 4)
          size += CodedOutputStream.computeMessageSize(3, this.noDisturb_);
        if ((0x8 & this.bitField0_) == 8)
          size += CodedOutputStream.computeBoolSize(4, this.hideContent_);
        if ((0x10 & this.bitField0_) == 16)
          size += CodedOutputStream.computeBytesSize(5, getAppidBytes());
        if ((0x20 & this.bitField0_) == 32)
          size += CodedOutputStream.computeBytesSize(6, getI18NBytes());
        if ((0x40 & this.bitField0_) == 64)
          size += CodedOutputStream.computeBytesSize(7, getVoipTokenBytes());
        if ((0x80 & this.bitField0_) == 128)
          size += CodedOutputStream.computeBytesSize(8, getVoipSoundBytes());
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static UserConfig parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static UserConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UserConfig parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static UserConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UserConfig parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static UserConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static UserConfig parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static UserConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static UserConfig parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static UserConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    @Override
    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(UserConfig prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Builder for UserConfig. Apart from setHideContent and setNoDisturb, its fields are filled
     * only through mergeFrom, from another UserConfig or from a parsed stream.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<UserConfig, Builder>
      implements Apns.UserConfigOrBuilder
    {
      private int bitField;
      private boolean hideContent;
      /**
       * Builder text fields use the same String-or-ByteString Object form as the message, so
       * buildPartial can hand them over without conversion.
       */
      private Object appid = "";
      private Object i18n = "";
      /**
       * Starts at the shared default window, so getNoDisturb never returns null.
       */
      private Apns.NodisturbInfo noDisturb = Apns.NodisturbInfo.getDefaultInstance();
      private Object sound = "";
      private Object token = "";
      private Object voipSound = "";
      private Object voipToken = "";

      @Override
      public Builder clone()
      {
        return copy();
      }

      @Override
      public UserConfig getDefaultInstanceForType()
      {
        return getDefaultMessage();
      }

      private Builder()
      {
        init();
      }

      private void init()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      public Builder copy()
      {
        return create().mergeFrom(buildPartial());
      }

      public UserConfig getDefaultMessage()
      {
        return UserConfig.getDefaultInstance();
      }

      public Apns.NodisturbInfo getNoDisturb()
      {
        return this.noDisturb;
      }

      public boolean hasAppid()
      {
        return (0x10 & this.bitField) == 16;
      }

      public boolean hasNoDisturb()
      {
        return (0x4 & this.bitField) == 4;
      }

      public boolean hasToken()
      {
        return (0x1 & this.bitField) == 1;
      }

      /**
       * Same rule as the message check: token and appid present, and noDisturb either absent or
       * itself initialized.
       */
      @Override
      public final boolean isInitialized()
      {
        return (hasToken()) && (hasAppid()) && ((!hasNoDisturb()) || (getNoDisturb().isInitialized()));
      }

      public Builder setHideContent(boolean value)
      {
        this.bitField |= 8;
        this.hideContent = value;
        return this;
      }

      /**
       * Merge-on-set like the other nested setters: an already-set non-default window has value
       * merged into it; otherwise value replaces it.
       */
      public Builder setNoDisturb(Apns.NodisturbInfo value)
      {
        if (((0x4 & this.bitField) == 4) && (this.noDisturb != Apns.NodisturbInfo.getDefaultInstance()))
          this.noDisturb = Apns.NodisturbInfo.newBuilder(this.noDisturb).mergeFrom(value).buildPartial();
        else
          this.noDisturb = value;
        this.bitField |= 4;
        return this;
      }

      public UserConfig build()
      {
        UserConfig result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException((MessageLite)result);
        return result;
      }

      /**
       * Copies all eight values and only the set bits; the text Objects are shared as they are,
       * whether they are currently Strings or ByteStrings.
       */
      public UserConfig buildPartial()
      {
        UserConfig result = new UserConfig(this);
        int fromBits = this.bitField;
        int toBits = 0;
        if ((fromBits & 0x1) == 1)
          toBits |= 1;
        result.token_ = this.token;
        if ((fromBits & 0x2) == 2)
          toBits |= 2;
        result.sound_ = this.sound;
        if ((fromBits & 0x4) == 4)
          toBits |= 4;
        result.noDisturb_ = this.noDisturb;
        if ((fromBits & 0x8) == 8)
          toBits |= 8;
        result.hideContent_ = this.hideContent;
        if ((fromBits & 0x10) == 16)
          toBits |= 16;
        result.appid_ = this.appid;
        if ((fromBits & 0x20) == 32)
          toBits |= 32;
        result.i18N_ = this.i18n;
        if ((fromBits & 0x40) == 64)
          toBits |= 64;
        result.voipToken_ = this.voipToken;
        if ((fromBits & 0x80) == 128)
          toBits |= 128;
        result.voipSound_ = this.voipSound;
        result.bitField0_ = toBits;
        return result;
      }

      /**
       * Text fields are copied from other's stored Objects directly, bypassing the getters, so no
       * decoding or encoding takes place. noDisturb is merged through setNoDisturb, and
       * hideContent is set through its setter.
       */
      public Builder mergeFrom(UserConfig other)
      {
        if (other != UserConfig.getDefaultInstance())
        {
          if (other.hasToken())
          {
            this.bitField |= 1;
            this.token = other.token_;
          }
          if (other.hasSound())
          {
            this.bitField |= 2;
            this.sound = other.sound_;
          }
          if (other.hasNoDisturb())
            setNoDisturb(other.getNoDisturb());
          if (other.hasHideContent())
            setHideContent(other.getHideContent());
          if (other.hasAppid())
          {
            this.bitField |= 16;
            this.appid = other.appid_;
          }
          if (other.hasI18N())
          {
            this.bitField |= 32;
            this.i18n = other.i18N_;
          }
          if (other.hasVoipToken())
          {
            this.bitField |= 64;
            this.voipToken = other.voipToken_;
          }
          if (other.hasVoipSound())
          {
            this.bitField |= 128;
            this.voipSound = other.voipSound_;
          }
        }
        return this;
      }

      /**
       * Fields read before a parse failure are merged, and the exception is then rethrown.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        UserConfig parsedMessage = null;
        try
        {
          parsedMessage = Apns.UserConfig.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (UserConfig)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
        return this;
      }
    }
  }
}
