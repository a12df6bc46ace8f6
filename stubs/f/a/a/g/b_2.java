// Stand-in for the material dialog library's message types: only the text message.
package f.a.a.g;

public class b_2 {
    public static class b_3 {
        public final String text;
        public final c_2 alignment;

        public b_3(String text, c_2 alignment) {
            this.text = text;
            this.alignment = alignment;
        }
    }
}
