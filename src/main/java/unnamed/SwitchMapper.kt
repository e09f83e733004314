/*
 * Packs many unrelated one-argument conversions into one function object, with the conversion
 * fixed by the index given at construction. invoke casts its argument to whatever type the chosen
 * case expects, so a mismatched input throws ClassCastException. The cases cover wrapping a
 * Context, rendering type projections, picking dispatchers out of coroutine context elements,
 * looking up serializers, building a JSON element descriptor, formatting entries, bytes and pairs,
 * unwrapping causes and scoring renditions. Instances hold no mutable state, so one can be reused
 * across calls.
 */
package unnamed

import android.content.Context
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.printQuoted

// Single-argument function whose behaviour is selected by index
class SwitchMapper(
    private val index: Int
) : (Any?) -> Any? {

    /**
     * The TypeReference argument is ignored; this constructor always selects case 2.
     */
    constructor(typeReference: TypeReference) : this(2)

    override fun invoke(input: Any?): Any? = when (index) {
        0 -> MediaCache(input as Context)

        1 -> MediaCache(input as Context)

        2 -> {
            // A null variance marks a star projection, which renders as a bare asterisk.
            val projection = input as KTypeProjection
            val variance = projection.variance
            if (variance == null) {
                "*"
            } else {
                // A TypeReference renders through asString(true); any other type falls back to
                // toString.
                val typeString = (projection.type as? TypeReference)?.asString(true)
                    ?: projection.type.toString()
                when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }
        }

        3 -> (input as Sequence<*>).iterator()

        4 -> input
        5 -> input is io.bidmachine.analytics.internal.h.a
        6 -> input == null

        // The safe cast yields null when the element is not a dispatcher.
        7 -> (input as CoroutineContext.Element) as? CoroutineDispatcher

        8 -> (input as CoroutineContext.Element) as? ExecutorCoroutineDispatcher

        // Looks up a serializer for the class; interfaces with none fall back to a
        // PolymorphicSerializer, and any other class gives null.
        9 -> {
            val kClass = input as KClass<Any>
            kotlinx.coroutines.n.h(kClass)
                ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
        }

        10 -> {
            val kClass = input as KClass<Any>
            val serializer = kotlinx.coroutines.n.h(kClass)
                ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
            // Same lookup as case 9, but a found serializer is wrapped so it also accepts null.
            serializer?.nullable
        }

        // Declares five named elements on the descriptor builder in a fixed order and returns
        // Unit.
        11 -> {
            val builder = input as ClassSerialDescriptorBuilder
            builder.element(
                "JsonPrimitive",
                kotlinx.serialization.json.k(com.unity3d.services.core.di.i(26))
            )
            builder.element(
                "JsonNull",
                kotlinx.serialization.json.k(com.unity3d.services.core.di.i(27))
            )
            builder.element(
                "JsonLiteral",
                kotlinx.serialization.json.k(com.unity3d.services.core.di.i(28))
            )
            builder.element(
                "JsonObject",
                kotlinx.serialization.json.k(com.unity3d.services.core.di.i(29))
            )
            builder.element(
                "JsonArray",
                kotlinx.serialization.json.k(kotlinx.serialization.json.i(0))
            )
            Unit
        }

        // Renders one object entry as a quoted, escaped key, a colon, then the value, e.g. key a
        // with value 1 gives "a":1.
        12 -> {
            val entry = input as Map.Entry<String, JsonElement>
            val key = entry.key
            val value = entry.value
            val builder = StringBuilder()
            builder.printQuoted(key)
            builder.append(':').append(value).toString()
        }

        // Two-digit lowercase hex; a negative byte is taken as unsigned, so 10 gives 0a and -1
        // gives ff.
        13 -> "%02x".format(input as Byte)

        14 -> "%02x".format(input as Byte)

        15 -> (input as Throwable).cause

        // Negated pixel area with a missing side counted as 0, e.g. 640x480 gives -307200, so an
        // ascending sort puts the largest rendition first.
        16 -> {
            val rendition = input as FlatMediaRendition
            -((rendition.height ?: 0) * (rendition.width ?: 0))
        }

        else -> {
            // Every other index expects a Pair, e.g. ("w", 300) gives w=300.
            val (key, value) = input as Pair<String, Any?>
            "$key=$value"
        }
    }
}
