// Stand-in for the unserved Adyen 3DS2 SDK: the challenge screen's look.
package com.adyen.threeds2.customization;

import java.util.EnumMap;
import java.util.Map;

public class UiCustomization {
    public enum ButtonType { SUBMIT, CONTINUE, NEXT, CANCEL, RESEND }

    private final Map<ButtonType, ButtonCustomization> buttons = new EnumMap<>(ButtonType.class);
    private ToolbarCustomization toolbarCustomization = new ToolbarCustomization();
    private LabelCustomization labelCustomization = new LabelCustomization();
    private TextBoxCustomization textBoxCustomization = new TextBoxCustomization();

    public ButtonCustomization getButtonCustomization(ButtonType type) {
        ButtonCustomization button = buttons.get(type);
        return button != null ? button : new ButtonCustomization();
    }

    public void setButtonCustomization(ButtonCustomization customization, ButtonType type) { buttons.put(type, customization); }

    public ToolbarCustomization getToolbarCustomization() { return toolbarCustomization; }

    public void setToolbarCustomization(ToolbarCustomization customization) { toolbarCustomization = customization; }

    public LabelCustomization getLabelCustomization() { return labelCustomization; }

    public void setLabelCustomization(LabelCustomization customization) { labelCustomization = customization; }

    public TextBoxCustomization getTextBoxCustomization() { return textBoxCustomization; }

    public void setTextBoxCustomization(TextBoxCustomization customization) { textBoxCustomization = customization; }

    public static class Customization {
        private String textFontName;
        private int textFontSize;
        private String textColor;

        public String getTextFontName() { return textFontName; }

        public void setTextFontName(String name) { textFontName = name; }

        public int getTextFontSize() { return textFontSize; }

        public void setTextFontSize(int size) { textFontSize = size; }

        public String getTextColor() { return textColor; }

        /**
         * Any string is stored as the colour here, with no check, unlike the 3DS SDK, whose setter
         * throws InvalidInputException for a value that is not a hex colour code.
         */
        public void setTextColor(String color) { textColor = color; }
    }

    public static class ButtonCustomization extends Customization {
        private String backgroundColor;
        private int cornerRadius;

        public void setBackgroundColor(String color) { backgroundColor = color; }

        public int getCornerRadius() { return cornerRadius; }

        public void setCornerRadius(int radius) { cornerRadius = radius; }
    }

    public static class ToolbarCustomization extends Customization {
        private String backgroundColor;

        public String getBackgroundColor() { return backgroundColor; }

        public void setBackgroundColor(String color) { backgroundColor = color; }
    }

    public static class LabelCustomization extends Customization {
        private String headingTextFontName;
        private int headingTextFontSize;

        public String getHeadingTextFontName() { return headingTextFontName; }

        public void setHeadingTextFontName(String name) { headingTextFontName = name; }

        public int getHeadingTextFontSize() { return headingTextFontSize; }

        public void setHeadingTextFontSize(int size) { headingTextFontSize = size; }
    }

    public static class TextBoxCustomization extends Customization {
    }
}
