package com.github.zalratec.pdf.model;

/** A message box a document's script asks to show, and the button the user pressed. */
public class MuPDFAlert {
    public enum ButtonPressed { None, Ok, Cancel, No, Yes }

    public enum ButtonGroupType { Ok, OkCancel, YesNo, YesNoCancel }

    public final String message;
    public final ButtonGroupType buttonGroupType;
    public final String title;
    public ButtonPressed buttonPressed;

    public MuPDFAlert(String message, ButtonGroupType buttonGroupType, String title,
                      ButtonPressed buttonPressed) {
        this.message = message;
        this.buttonGroupType = buttonGroupType;
        this.title = title;
        this.buttonPressed = buttonPressed;
    }
}
