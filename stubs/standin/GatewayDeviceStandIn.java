package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

/**
 * Stand-in for the air-gateway bridge and the solar gateway behind it, devices that the app
 * reaches over SSH: an SSH server on port 22 of a loopback address that takes the user and
 * password it is given and answers the commands the app's states send. The discover command
 * lists the devices it was started with ("hwaddr=ipv4") as JSON; "ubus call airgw
 * setup_wireless '<json>'" keeps the Wi-Fi configuration and "ubus call airgw flash_config"
 * saves it. Any other command is unknown (exit status 127).
 *
 * The server runs in a JVM of its own (main), apart from the app's Android host; launch() starts
 * it and reports what it was told in {@link #wireless} and {@link #flashed}.
 */
public class GatewayDeviceStandIn {

    private static final String SETUP_WIRELESS = "/bin/ubus call airgw setup_wireless ";

    /** The Wi-Fi configuration last set up, as the JSON the command carried; null before. */
    public volatile String wireless;
    /** Whether that configuration has been saved. */
    public volatile boolean flashed;

    private final Process process;

    private GatewayDeviceStandIn(Process process) {
        this.process = process;
    }

    /** Starts the device on host:22 and waits until it takes connections. */
    public static GatewayDeviceStandIn launch(String host, String user, String password, String... devices) throws IOException {
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), GatewayDeviceStandIn.class.getName(), host, user, password));
        command.addAll(Arrays.asList(devices));
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        final GatewayDeviceStandIn device = new GatewayDeviceStandIn(process);
        final BufferedReader reports = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line = reports.readLine();
        if (!"ready".equals(line)) {
            process.destroy();
            throw new IOException("The device did not start: " + line);
        }
        Thread reader = new Thread(() -> {
            try {
                for (String report; (report = reports.readLine()) != null; ) {
                    if (report.startsWith("wireless ")) {
                        device.flashed = false;
                        device.wireless = report.substring("wireless ".length());
                    } else if (report.equals("flashed")) {
                        device.flashed = true;
                    }
                }
            } catch (IOException e) {
                // the device has stopped
            }
        }, "device stand-in reports");
        reader.setDaemon(true);
        reader.start();
        return device;
    }

    public void stop() {
        process.destroy();
    }

    /** args: host user password hwaddr=ipv4... ; ends when its input closes. */
    public static void main(String[] args) throws Exception {
        // The JDK's own providers serve; the class path's other security providers are left out.
        System.setProperty("org.apache.sshd.security.registrars", "none");
        final PrintStream reports = new PrintStream(System.out, true, "UTF-8");
        final String user = args[1], password = args[2];
        final List<String> devices = Arrays.asList(args).subList(3, args.length);
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost(args[0]);
        server.setPort(22);
        SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider();
        keys.setAlgorithm("RSA");
        server.setKeyPairProvider(keys);
        // the older key exchanges and signatures too, which older SSH clients offer
        server.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false, BuiltinDHFactories.VALUES, ServerBuilder.DH2KEX));
        server.setSignatureFactories(new ArrayList<>(BuiltinSignatures.VALUES));
        server.setPasswordAuthenticator((name, secret, session) -> user.equals(name) && password.equals(secret));
        final String[] configured = new String[1];
        server.setCommandFactory((channel, line) -> new Command() {
            private OutputStream out;
            private ExitCallback exit;

            @Override
            public void setInputStream(InputStream in) {
            }

            @Override
            public void setOutputStream(OutputStream out) {
                this.out = out;
            }

            @Override
            public void setErrorStream(OutputStream err) {
            }

            @Override
            public void setExitCallback(ExitCallback callback) {
                exit = callback;
            }

            @Override
            public void start(ChannelSession session, Environment env) throws IOException {
                int status = 0;
                String answer = "";
                if (line.startsWith("/usr/bin/discover ")) {
                    StringBuilder json = new StringBuilder("{\"devices\":[");
                    for (int i = 0; i < devices.size(); i++) {
                        String[] device = devices.get(i).split("=", 2);
                        json.append(i == 0 ? "" : ",").append("{\"hwaddr\":\"").append(device[0])
                                .append("\",\"ipv4\":\"").append(device[1]).append("\"}");
                    }
                    answer = json.append("]}\n").toString();
                } else if (line.startsWith(SETUP_WIRELESS + "'") && line.endsWith("'") && line.length() > SETUP_WIRELESS.length() + 1) {
                    // one shell word in single quotes, where '\'' stands for a quote
                    configured[0] = line.substring(SETUP_WIRELESS.length() + 1, line.length() - 1).replace("'\\''", "'");
                    reports.println("wireless " + configured[0]);
                    answer = "{\"status\":\"configured\"}\n";
                } else if (line.equals("/bin/ubus call airgw flash_config") && configured[0] != null) {
                    reports.println("flashed");
                    answer = "{\"status\":\"saved\"}\n";
                } else {
                    status = 127;
                }
                out.write(answer.getBytes(StandardCharsets.UTF_8));
                out.flush();
                exit.onExit(status);
            }

            @Override
            public void destroy(ChannelSession session) {
            }
        });
        server.start();
        reports.println("ready");
        while (System.in.read() >= 0) {
            // runs until the one who launched it goes
        }
        server.stop(true);
    }
}
