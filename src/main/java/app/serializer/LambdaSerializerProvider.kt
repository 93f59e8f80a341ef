/*
 * Builds a serializer on each request by passing the type-argument serializers to the stored
 * factory, with no caching.
 */
package app.serializer

import app.serialization.InsertionAdapter

internal class LambdaSerializerProvider(
    private val factory: (List<InsertionAdapter<Any>>) -> InsertionAdapter<out Any>
) : ComponentBase() {
    override fun serializerFor(typeArgumentsSerializers: List<InsertionAdapter<Any>>): InsertionAdapter<out Any> =
        factory.invoke(typeArgumentsSerializers)
}
