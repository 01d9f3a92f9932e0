/*
 * Lists fifteen profile types, each with a byte raw code equal to its position, from 0 for SOCKS
 * to 14 for CUSTOM_OUTBOUND, plus a shared Pigeon enum companion.
 */
package eu.pelnotra.flutter_singbox_proxy.generated;


public enum SingboxProxyProfileType {
    SOCKS(0),
    HTTP(1),
    SHADOWSOCKS(2),
    VMESS(3),
    VLESS(4),
    TROJAN(5),
    NAIVE(6),
    HYSTERIA(7),
    HYSTERIA2(8),
    TUIC(9),
    SSH(10),
    WIREGUARD(11),
    SHADOW_TLS(12),
    ANY_TLS(13),
    CUSTOM_OUTBOUND(14);

    public static final PigeonEnumCompanion Companion = new PigeonEnumCompanion((byte) 7);
    public final byte raw;

    SingboxProxyProfileType(final int raw) {
        this.raw = (byte) raw;
    }
}
