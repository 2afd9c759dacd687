package com.nd.hy.android.hermes.frame.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hy.android.commons.util.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An object that contains the information necessary for a request.
 */
@SuppressWarnings("PMD")
public class Request implements Parcelable {
    /**
     * Rebuilds through the private Parcel constructor, which must read fields in writeToParcel's
     * order.
     */
    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator<Request> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createRequest(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createRequestArray(i);
        }

        public Request createRequest(Parcel in) {
            return new Request(in);
        }

        public Request[] createRequestArray(int size) {
            return new Request[size];
        }
    };

    // The request's custom class.
    private Class<? extends Object> requestClass = null;
    // Whether to use a cache.
    private boolean useCache = false;
    // Names are used for hash and equality consistency.
    private final ArrayList<String> paramNames = new ArrayList<String>();
    // Types are  used for hash and equality consistency.
    private final ArrayList<Integer> paramTypes = new ArrayList<Integer>();
    // The request data, keyed by parameter name.
    private Bundle bundle = new Bundle();
    // The calculated hashcode for this request; must be cleared with
    // clearHash when the contents change.
    private int cachedHash;
    /**
     * Stored as an ordinal; nothing in this class changes it from NORMAL, and it is neither
     * parceled nor part of equals or hashCode.
     */
    private int priority = Priority.NORMAL.ordinal();

    /**
     * Read order must match writeToParcel: class, cache flag, names, type count, types, then
     * bundle. A parceled request comes back with NORMAL priority.
     */
    private Request(Parcel source) {
        // Read in the request class.
        requestClass = (Class<?>) source.readSerializable();
        // Read in the cache flag.
        useCache = (source.readInt() == 1);
        // Read in the parameter names.
        source.readStringList(paramNames);

        // Read in the parameter types.
        int numParams = source.readInt();
        for (int i = 0; i < numParams; i++) {
            paramTypes.add(source.readInt());
        }

        // Read in the parameter data.
        bundle = source.readBundle();
    }

    /**
     * Creates an empty Request.
     */
    public Request(Class<? extends Object> requestClass) {
        this.requestClass = requestClass;
    }

    /**
     * Enable use of request result in the cache
     *
     * @param enabled Set <code>true</code> to enable cached result
     */
    public void setUseCache(boolean enabled) {
        this.useCache = enabled;
    }

    /**
     * Get the use of request result in the cache
     *
     * @return true if the cached result is enabled
     */
    public boolean getUseCache() {
        return useCache;
    }

    /**
     * Get the priority of request.
     */
    public Priority getPriority() {
        return Priority.valueOf(priority);
    }

    public Request putInt(String name, int value) {
        // A repeated name replaces the old value and type, and the name moves to the end of the
        // list.
        removeParam(name);
        paramNames.add(name);
        // Code 5 must match the int case in equals; paramTypes stays index-aligned with
        // paramNames.
        paramTypes.add(5);
        bundle.putInt(name, value);
        // Every change resets the cached hash so hashCode recomputes.
        clearHash();
        return this;
    }

    public Request putLong(String name, long value) {
        removeParam(name);
        paramNames.add(name);
        // Code 6 matches the long case in equals.
        paramTypes.add(6);
        bundle.putLong(name, value);
        clearHash();
        return this;
    }

    public Request putString(String name, String value) {
        removeParam(name);
        paramNames.add(name);
        // Code 9 matches the String case in equals.
        paramTypes.add(9);
        bundle.putString(name, value);
        clearHash();
        return this;
    }

    public Request putSerializable(String name, Serializable value) {
        removeParam(name);
        paramNames.add(name);
        // Code 12 matches the Serializable case in equals.
        paramTypes.add(12);
        bundle.putSerializable(name, value);
        clearHash();
        return this;
    }

    /**
     * Names and types are removed at the same index so the two lists stay aligned.
     */
    private void removeParam(String name) {
        if (paramNames.contains(name)) {
            int index = paramNames.indexOf(name);
            paramNames.remove(index);
            paramTypes.remove(index);
            bundle.remove(name);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Request)) {
            return false;
        }
        Request oParams = (Request) other;
        // Request classes are compared by identity; useCache and priority are not compared.
        if (requestClass != oParams.requestClass) {
            return false;
        }

        if (paramNames.size() != oParams.paramNames.size()) {
            return false;
        }

        // Values are looked up by name, but types are compared at the same index, so equality
        // depends on insertion order when the types differ.
        for (int i = 0, size = paramNames.size(); i < size; i++) {
            String param = paramNames.get(i);
            if (oParams.paramNames.contains(param)) {
                int paramType = paramTypes.get(i);
                if (oParams.paramTypes.get(i) != paramType) {
                    return false;
                }
                // The put methods here write only codes 5, 6, 9 and 12; a code outside 1 to 12
                // throws.
                switch (paramTypes.get(i)) {
                    case 1: // boolean
                        if (bundle.getBoolean(param) != oParams.bundle.getBoolean(param)) {
                            return false;
                        }
                        continue;

                    case 2: // byte
                        if (bundle.getByte(param) != oParams.bundle.getByte(param)) {
                            return false;
                        }
                        continue;

                    case 3: // char
                        if (bundle.getChar(param) != oParams.bundle.getChar(param)) {
                            return false;
                        }
                        continue;

                    case 10: // CharSequence
                        if (!ObjectUtils.equal(bundle.getCharSequence(param),
                                oParams.bundle.getCharSequence(param))) {
                            return false;
                        }
                        continue;

                    case 8: // double
                        if (bundle.getDouble(param) != oParams.bundle.getDouble(param)) {
                            return false;
                        }
                        continue;

                    case 7: // float
                        if (bundle.getFloat(param) != oParams.bundle.getFloat(param)) {
                            return false;
                        }
                        continue;

                    case 5: // int
                        if (bundle.getInt(param) != oParams.bundle.getInt(param)) {
                            return false;
                        }
                        continue;

                    case 6: // long
                        if (bundle.getLong(param) != oParams.bundle.getLong(param)) {
                            return false;
                        }
                        continue;

                    case 11: // Parcelable
                        if (!ObjectUtils.equal(bundle.getParcelable(param),
                                oParams.bundle.getParcelable(param))) {
                            return false;
                        }
                        continue;

                    case 12: // Serializable
                        if (!ObjectUtils.equal(bundle.getSerializable(param),
                                oParams.bundle.getSerializable(param))) {
                            return false;
                        }
                        continue;

                    case 4: // short
                        if (bundle.getShort(param) != oParams.bundle.getShort(param)) {
                            return false;
                        }
                        continue;

                    case 9: // String
                        if (!ObjectUtils.equal(bundle.getString(param),
                                oParams.bundle.getString(param))) {
                            return false;
                        }
                        continue;

                    default:
                        throw new IllegalArgumentException(
                                "The type of the field is not a valid one");
                }

            } else {
                return false;
            }
        }
        return true;
    }

    private void clearHash() {
        cachedHash = 0;
    }

    @Override
    public int hashCode() {
        // 0 marks "not computed", so a request whose hash really is 0 is recomputed on every call.
        if (cachedHash != 0) {
            return cachedHash;
        }
        // The hash covers the class and the values, independent of insertion order. Names,
        // useCache and priority are not included.
        ArrayList<Object> hashVals = new ArrayList<Object>();
        hashVals.add(requestClass);

        int valuesHash = 0;
        for (int i = 0, size = paramNames.size(); i < size; i++) {
            Object value = bundle.get(paramNames.get(i));
            valuesHash += (value == null) ? 0 : value.hashCode();
        }
        hashVals.add(valuesHash);
        cachedHash = hashVals.hashCode();
        return cachedHash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write the request class.
        dest.writeSerializable(requestClass);

        // Write the cache flag.
        dest.writeInt(useCache ? 1 : 0);

        // Write the parameter names.
        dest.writeStringList(paramNames);

        // Write the parameter types.
        dest.writeInt(paramTypes.size());
        // Writes the count first so the Parcel constructor knows how many type codes to read.
        for (int i = 0, size = paramTypes.size(); i < size; i++) {
            dest.writeInt(paramTypes.get(i));
        }

        // Write the parameter data.
        dest.writeBundle(bundle);
    }


    /**
     * How urgent a request is; a request keeps its priority as an ordinal.
     */
    public enum Priority {
        LOW, NORMAL, HIGH;

        /**
         * The priority of an ordinal; an unknown one is NORMAL.
         */
        public static Priority valueOf(int ordinal) {
            return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : NORMAL;
        }
    }

}
