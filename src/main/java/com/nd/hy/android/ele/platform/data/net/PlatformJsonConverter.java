/*
 * Retrofit converter that returns the raw body text when the target type is exactly String. Any
 * other type goes to Jackson, using a mapper that tolerates unescaped control characters.
 */
package com.nd.hy.android.ele.platform.data.net;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.StreamUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * String类型的响应直接读取原文，其余交给Jackson解析
 */
public class PlatformJsonConverter extends JacksonConverter {

    public PlatformJsonConverter(ObjectMapper mapper) {
        super(mapper);
        // This changes the mapper that was passed in, so any other user of that same instance also
        // accepts raw control characters inside JSON strings.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object object;
        if (String.class.equals(type)) {
            try {
                object = StreamUtils.readString(body.in());
            } catch (IOException e) {
                // Wrapping the read failure makes Retrofit report it as a conversion error, which
                // PlatformErrorHandler maps to the data error tip.
                throw new ConversionException(e);
            }
        } else {
            object = super.fromBody(body, type);
        }
        return object;
    }
}
