/*
 * Declares an empty final class with no fields or methods.
 */
package com.zalratix.malemap.ui.adapters;

public final class SuggestionsRecyclerAdapter$$ExternalSyntheticBackport0 {
}
