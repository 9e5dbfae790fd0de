package cn.alvotro.android.framework.dialog.interfaces;

public interface SingleSelectOK {
    /**
     * o is the chosen item's index, passed as a boxed Integer.
     */
    public void ensure(Object o);
}
