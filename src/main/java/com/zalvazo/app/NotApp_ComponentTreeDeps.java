/*
 * Final class with no members, so it holds no state and has no behavior.
 */
package com.zalvazo.app;

public final class NotApp_ComponentTreeDeps {
}
