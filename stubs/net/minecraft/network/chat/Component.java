// Stand-in for Minecraft 1.20.1.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    public ChatFormatting style;

    private Component(String text) { this.text = text; }

    public static Component m_237113_(String text) { return new Component(text); }

    /**
     * Keeps only the last format; Minecraft merges each into the style.
     */
    public Component m_130940_(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public String getString() { return text; }

    @Override
    public String toString() { return style == null ? text : text + " [" + style.name().toLowerCase() + "]"; }
}
