package ub;

/**
 * Whether screens that ask for a permission also show the Terms of Use / Privacy Policy agreement
 * (checkbox and links) and require it to be ticked first.
 */
public class ProtocolConfig {
    public static final boolean PROTOCOL_VISIBLE = true;
}
