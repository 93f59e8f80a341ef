package app.export;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

public abstract class SubjectPipeline {

    /**
     * Created once at class load and shared by every pipeline createPipeline returns.
     */
    public static final SerializedSubjectObserver subject;

    /**
     * The same subject under the name the timer runnables post through (pipeline.emit).
     */
    public static final SerializedSubjectObserver pipeline;

    static {
        subject = new SerializedSubjectObserver(PublishSubject.create());
        pipeline = subject;
    }

    // Two chained stages on the shared subject, both built for the given class
    public static <T> Observable<T> createPipeline(Class<T> selectedClz) {
        Observable<Object> firstStage = subject.filter(Functions.isInstanceOf(selectedClz));
        return firstStage.map(Functions.castFunction(selectedClz));
    }
}
