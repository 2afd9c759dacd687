package nd.sdp.android.im.core.crossprocess.base.handler;

public class NoopFourthProcessor {
    public NoopFourthProcessor() {
    }
    public NoopFourthProcessor(android.content.Context a0, int a1) {
    }
}
