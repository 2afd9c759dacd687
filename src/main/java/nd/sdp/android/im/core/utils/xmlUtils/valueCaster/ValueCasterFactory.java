package nd.sdp.android.im.core.utils.xmlUtils.valueCaster;

public class ValueCasterFactory {
    public static final nd.sdp.android.im.core.utils.xmlUtils.valueCaster.ValueCasterFactory INSTANCE = new nd.sdp.android.im.core.utils.xmlUtils.valueCaster.ValueCasterFactory();
    public java.lang.Object castValue(java.lang.String a0, java.lang.String a1) { return null; }
}
