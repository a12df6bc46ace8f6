// Stand-in for the material dialog library's text alignment.
package f.a.a.g;

public enum c_2 {
    CENTER
}
