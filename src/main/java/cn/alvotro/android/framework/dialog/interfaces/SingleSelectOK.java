package cn.alvotro.android.framework.dialog.interfaces;

public interface SingleSelectOK {
    /**
     * o is the chosen item's index as a boxed Integer, or, from PopupTools.showInputPopupWindow, the
     * entered text as a String.
     */
    public void ensure(Object o);
}
