package c.a.a.a;

/**
 * {@link app.util.StringUtils} under the name c.a.a.a.a_2, by which callers use its a/b/c members
 * (declared there).
 */
public class a_2 extends app.util.StringUtils {
}
