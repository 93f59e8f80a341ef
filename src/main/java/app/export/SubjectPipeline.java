package app.export;

import functions.ClassFunction;
import operators.ObservableTransform;

public abstract class SubjectPipeline {

    /**
     * Created once at class load and shared by every pipeline createPipeline returns.
     */
    public static final SerializedSubjectObserver subject;

    static {
        subject = new SerializedSubjectObserver(new io.reactivex.subjects.a_2());
    }

    // Two chained stages on the shared subject, both built for the given class
    public static ObservableTransform createPipeline(Class selectedClz) {
        ObservableTransform firstStage = new ObservableTransform(subject, new ClassFunction(selectedClz), 0);
        return new ObservableTransform(firstStage, new ClassFunction(selectedClz), 1);
    }
}
