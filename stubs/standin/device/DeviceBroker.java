package standin.device;

import com.google.gson.JsonObject;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.PermitAllAuthorizatorPolicy;
import io.netty.handler.ssl.ClientAuth;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslProvider;

import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLException;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import standin.backend.BackendState;

/*
 * Stand-in for the MQTT broker that the app and its devices meet at (the host UtConfig's
 * getMqttServer names): the served broker Moquette, run in-process on 127.0.0.1, without
 * persistence and without its telemetry. It listens twice: with TLS both ways, as the app's
 * "ssl://" address and socket factory expect: it presents a certificate for 127.0.0.1 made at start
 * and signed by the CA of the app's assets (ca_bundle_all.crt, whose key mqtt_ca.key lies beside
 * this file), and lets in only a client whose certificate that CA signed (the app's client_cert.pem);
 * and on plain TCP for the stand-in devices. Who may connect: a device under its own name "d:<deviceId>" with the key it
 * was started with; the app under "f:<familyId>" with the mqttSecret that the back-end stand-in
 * gave the baby of that family that a running device is bound to. Everyone may then publish and
 * subscribe to any topic. pointApp() stores the TLS address as the app's "mqttServer" setting.
 */
public final class DeviceBroker {

    private static DeviceBroker sRunning;
    /** The CA's certificate, as the app ships it, and its key (read from the project's folder, the tests' working one). */
    private static final String CA_CERTIFICATE = "src/main/assets/ca_bundle_all.crt";
    private static final String CA_KEY = "stubs/standin/device/mqtt_ca.key";

    private final BackendState mState;
    private final Map<String, String> mDeviceKeys = new ConcurrentHashMap<>();
    private final Server mServer = new Server();
    private KeyPair mKeys;
    private X509Certificate mCertificate;
    private X509Certificate mCa;

    private DeviceBroker(BackendState state) {
        mState = state;
    }

    /** Starts the broker, or returns the one already running. */
    public static synchronized DeviceBroker start(BackendState state) {
        if (sRunning == null) {
            DeviceBroker broker = new DeviceBroker(state);
            broker.open();
            sRunning = broker;
        }
        return sRunning;
    }

    /** The running broker, or null. */
    public static synchronized DeviceBroker running() {
        return sRunning;
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.mServer.stopServer();
            sRunning = null;
        }
    }

    private void open() {
        makeCertificate();
        Properties p = new Properties();
        p.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(BrokerConstants.PORT_PROPERTY_NAME, "0");
        p.setProperty(BrokerConstants.SSL_PORT_PROPERTY_NAME, "0");
        p.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        p.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "false");
        p.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false");
        p.setProperty(BrokerConstants.NETTY_EPOLL_PROPERTY_NAME, "false");
        try {
            mServer.startServer(new MemoryConfig(p), Collections.emptyList(), this::sslContext,
                    this::checkValid, new PermitAllAuthorizatorPolicy());
        } catch (IOException e) {
            throw new IllegalStateException("MQTT broker stand-in cannot start", e);
        }
    }

    /** The address the app connects to, e.g. "ssl://127.0.0.1:40123". */
    public String appUrl() {
        return "ssl://127.0.0.1:" + mServer.getSslPort();
    }

    /** The address the stand-in devices connect to. */
    String deviceUrl() {
        return "tcp://127.0.0.1:" + mServer.getPort();
    }

    void addDevice(long deviceId, String key) {
        mDeviceKeys.put("d:" + deviceId, key);
    }

    void removeDevice(long deviceId) {
        mDeviceKeys.remove("d:" + deviceId);
    }

    private boolean checkValid(String clientId, String username, byte[] password) {
        if (username == null || password == null) return false;
        String secret = new String(password, StandardCharsets.UTF_8);
        if (username.startsWith("d:")) return secret.equals(mDeviceKeys.get(username));
        for (String device : mDeviceKeys.keySet()) {
            JsonObject baby = mState.babyOfDevice(Long.parseLong(device.substring(2)));
            if (baby != null && username.equals("f:" + baby.get("familyId").getAsString())
                    && baby.has("mqttSecret") && secret.equals(baby.get("mqttSecret").getAsString())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- TLS

    private void makeCertificate() {
        try (PEMParser caCertificate = new PEMParser(new FileReader(CA_CERTIFICATE)); PEMParser caKey = new PEMParser(new FileReader(CA_KEY))) {
            X509CertificateHolder ca = (X509CertificateHolder) caCertificate.readObject();
            mCa = new JcaX509CertificateConverter().getCertificate(ca);
            PrivateKey signer = new JcaPEMKeyConverter().getKeyPair((PEMKeyPair) caKey.readObject()).getPrivate();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            mKeys = generator.generateKeyPair();
            X500Name name = new X500Name("CN=127.0.0.1");
            long now = System.currentTimeMillis();
            X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(ca.getSubject(), BigInteger.valueOf(now),
                    new Date(now - 3600_000L), new Date(now + 30L * 24 * 3600_000L), name, mKeys.getPublic());
            builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[]{
                    new GeneralName(GeneralName.iPAddress, "127.0.0.1"),
                    new GeneralName(GeneralName.dNSName, "localhost")}));
            mCertificate = new JcaX509CertificateConverter().getCertificate(
                    builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)));
        } catch (GeneralSecurityException | OperatorCreationException | IOException e) {
            throw new IllegalStateException("cannot make the broker's certificate", e);
        }
    }

    private SslContext sslContext() {
        try {
            return SslContextBuilder.forServer(mKeys.getPrivate(), mCertificate).trustManager(mCa)
                    .clientAuth(ClientAuth.REQUIRE).sslProvider(SslProvider.JDK).build();
        } catch (SSLException e) {
            throw new IllegalStateException("cannot set up the broker's TLS", e);
        }
    }

    /** Points the app at this broker: its "mqttServer" setting (read by UtConfig.getMqttServer). */
    public void pointApp() {
        DeviceStandIn.storeSetting("mqttServer", appUrl());
    }
}
