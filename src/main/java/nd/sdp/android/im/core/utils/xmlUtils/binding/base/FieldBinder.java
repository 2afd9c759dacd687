package nd.sdp.android.im.core.utils.xmlUtils.binding.base;

public interface FieldBinder {
    default void bindAttribute(org.jsoup.nodes.Element a0, Object a1, nd.sdp.android.im.core.utils.xmlUtils.XmlField a2) { }
}
