package unnamed;

public abstract class Defaults2 {
    /**
     * Created once when the class loads and shared by every reader.
     */
    public static final ExtraDefaults defaultSpec = new ExtraDefaults(new DefaultLocalProvider((byte) 13), (byte) 0);
}
