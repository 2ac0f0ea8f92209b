package com.lorralix.translation;

/**
 * Base of the settings classes the translation server hands out. It holds nothing of its own:
 * TranslationConfig keeps an application's settings.
 */
public abstract class ConfigBase {
}
