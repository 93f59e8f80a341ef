/*
 * Hands back the same serializer whatever type-argument serializers are passed, and treats two
 * providers as equal when their serializers are equal.
 */
package app.serializer

import app.serialization.InsertionAdapter

internal class FixedSerializerProvider(private val serializer: InsertionAdapter<out Any>) : ComponentBase() {
    override fun serializerFor(typeArgumentsSerializers: List<InsertionAdapter<Any>>): InsertionAdapter<out Any> = serializer

    override fun equals(other: Any?): Boolean = other is FixedSerializerProvider && other.serializer == serializer

    override fun hashCode(): Int = serializer.hashCode()
}
