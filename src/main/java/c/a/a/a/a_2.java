package c.a.a.a;

/**
 * The obfuscated original name of {@link app.util.StringUtils}, the one implementation
 * (its a/b/c members are declared there).
 */
public class a_2 extends app.util.StringUtils {
}
