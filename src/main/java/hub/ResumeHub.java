package hub;

/**
 * The main screen tells this hub when it resumes. Nothing registers with it, so dispatching does nothing.
 */
public final class ResumeHub {

    private static final ResumeHub DEFAULT = new ResumeHub();

    private ResumeHub() {
    }

    public static ResumeHub getDefault() {
        return DEFAULT;
    }

    public void dispatchResume() {
    }
}
