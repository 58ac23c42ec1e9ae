/*
 * Single-constant enum, so DEFAULT is the only style a caller can pass.
 */
package com.test.yanxiu.common_base.ui.toolbar;

/**
 * Status bar style of a GenericToolbar. DEFAULT leaves the status bar as the theme draws it.
 */
public enum Style {
    DEFAULT
}
