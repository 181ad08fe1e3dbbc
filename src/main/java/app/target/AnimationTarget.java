package app.target;

/*
 * What a KeyframeAnimationBuilder animates (the builder only keeps it; no members are used).
 */
public interface AnimationTarget {
}
