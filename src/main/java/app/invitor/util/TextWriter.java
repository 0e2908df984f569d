/*
 * Sink interface that takes a character, a name, a long or a string, one value per call.
 */
package app.invitor.util;

public interface TextWriter {
    void writeChar(char c);

    void writeName(String name);

    void writeLong(long value);

    void writeString(String str);
}
