// Stand-in for the host framework's share content; f.a is only a return type here.
package cn.sharesdk.framework.a.b;

public class f {
    public static class a {
    }
}
