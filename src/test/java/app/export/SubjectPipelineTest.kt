package app.export

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubjectPipelineTest {

    data class PingEvent(val count: Int)

    data class OtherEvent(val text: String)

    @Test
    fun postedEventReachesTheSubscriberOfItsType() {
        val received = mutableListOf<PingEvent>()
        val disposable = SubjectPipeline.createPipeline(PingEvent::class.java)
            .subscribe { event -> received.add(event) }

        // The names the app posts through: the timer runnables emit on pipeline, the services call
        // onNext on subject. Both reach the same subscribers; events of another type do not.
        SubjectPipeline.pipeline.emit(PingEvent(1))
        SubjectPipeline.subject.onNext(OtherEvent("not a ping"))
        SubjectPipeline.subject.onNext(PingEvent(2))

        assertEquals(listOf(PingEvent(1), PingEvent(2)), received)

        disposable.dispose()
        SubjectPipeline.pipeline.emit(PingEvent(3))
        assertEquals(2, received.size)
    }
}
