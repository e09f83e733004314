/*
 * Writes a gson element tree to a JsonWriter by recursing over it and choosing the output by the
 * element's concrete type. Object members are written in the order EntryKeyComparator gives. Any
 * exception, including an IOException from the writer, is caught once at the top and rethrown
 * unchanged.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class JsonElementWriter {

    public static final JsonElementWriter INSTANCE = new JsonElementWriter();

    private JsonElementWriter() {}

    public static void writeJson(com.google.gson.f element, JsonWriter writer) {
        try {
            writer.getClass();
            element.getClass();
            // An element of type h is written as a JSON null.
            if (element instanceof com.google.gson.h) {
                writer.nullValue();
                return;
            }
            if (element instanceof com.google.gson.l) {
                com.google.gson.l primitive = element.d();
                Serializable value = primitive.a;
                // The wrapped field a decides the form: a Boolean is written through e, a Number
                // through j, and anything else through k.
                if (value instanceof Boolean) {
                    writer.value(primitive.e());
                } else if (value instanceof Number) {
                    writer.value(primitive.j());
                } else {
                    writer.value(primitive.k());
                }
                return;
            }
            if (element instanceof com.google.gson.d) {
                writer.beginArray();
                ArrayList elements = ((com.google.gson.d) element).a;
                Iterator iterator = elements.iterator();
                while (iterator.hasNext()) {
                    Object arrayElement = iterator.next();
                    com.google.gson.f subElement = (com.google.gson.f) arrayElement;
                    subElement.getClass();
                    INSTANCE.getClass();
                    // Each child is written through a recursive call, so nesting depth is limited
                    // only by the call stack.
                    writeJson(subElement, writer);
                }
                writer.endArray();
                return;
            }
            // Any other element type is written as null and is not rejected.
            if (!(element instanceof com.google.gson.i)) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            // The entries are sorted into a new list before writing, so the element's own map is
            // left unchanged.
            List sortedEntries = CollectionsKt.sortedWith(element.c().a.entrySet(), new EntryKeyComparator());
            Iterator iterator = sortedEntries.iterator();
            while (iterator.hasNext()) {
                Object entryElement = iterator.next();
                Map.Entry entry = (Map.Entry) entryElement;
                entry.getClass();
                String key = (String) entry.getKey();
                com.google.gson.f childElement = (com.google.gson.f) entry.getValue();
                writer.name(key);
                childElement.getClass();
                INSTANCE.getClass();
                writeJson(childElement, writer);
            }
            writer.endObject();
        } catch (Throwable t) {
            // Catching Throwable and rethrowing it through sneakyThrow lets an IOException leave a
            // method that has no throws clause.
            throw sneakyThrow(t);
        }
    }

    // Rethrows the writer's IOException without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
