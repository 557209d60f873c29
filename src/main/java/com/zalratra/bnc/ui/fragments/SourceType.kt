/*
 * Enumerates three source kinds, Invalid among them, with no attached behaviour.
 */
package com.zalratra.bnc.ui.fragments

enum class SourceType {
    Invalid,
    Activity,
    Loyalty
}
