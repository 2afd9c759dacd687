/*
 * Turns XML attribute text into a field value by the simple name of the field's type. It parses
 * numbers and booleans after trimming and passes any other type through as the raw string. One
 * shared instance is used.
 */
package nd.sdp.android.im.core.utils.xmlUtils.valueCaster;

/** Turns attribute text into the value of a field of the given type (by the type's simple name). */
public final class ValueCasterFactory {
    public static final ValueCasterFactory INSTANCE = new ValueCasterFactory();

    private ValueCasterFactory() {
    }

    public Object castValue(String typeName, String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim();
        try {
            switch (typeName) {
                case "int":
                case "Integer":
                    return Integer.parseInt(v);
                case "long":
                case "Long":
                    return Long.parseLong(v);
                case "boolean":
                case "Boolean":
                    // True for "true" in any case or for "1"; any other text is false.
                    return Boolean.parseBoolean(v) || "1".equals(v);
                case "float":
                case "Float":
                    return Float.parseFloat(v);
                case "double":
                case "Double":
                    return Double.parseDouble(v);
                default:
                    // Other types get the original, untrimmed text.
                    return value;
            }
        } catch (NumberFormatException e) {
            // Unparseable numbers become 0 for the primitive type names and null for the boxed
            // ones; e.g. "abc" gives 0 for int and null for Integer.
            return "int".equals(typeName) || "long".equals(typeName) || "float".equals(typeName)
                    || "double".equals(typeName) ? 0 : null;
        }
    }
}
