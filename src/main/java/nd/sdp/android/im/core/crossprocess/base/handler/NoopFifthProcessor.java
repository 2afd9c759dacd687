package nd.sdp.android.im.core.crossprocess.base.handler;

public class NoopFifthProcessor {
    public NoopFifthProcessor() {
    }
    public NoopFifthProcessor(android.content.Context a0, int a1) {
    }
}
