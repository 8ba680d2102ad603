/*
 * Runs a single shell command on a remote host over SSH with the sshj client and returns its
 * standard output through an RxJava Observable. The public methods wrap the work in
 * Observable.defer, so nothing connects until subscription, and the work then runs synchronously
 * on the subscribing thread. As the command proceeds, the public Boolean fields record each stage
 * reached, contents and transferred keep the output and byte count, and toString dumps them all.
 * These fields belong to the instance and are never reset, so an instance reused across commands
 * mixes their records.
 */
package com.alvavia.sunmax.installer.util;

import android.util.Log;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.util.concurrent.TimeUnit;

import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.common.StreamCopier;
import net.schmizz.sshj.connection.ConnectionException;
import net.schmizz.sshj.transport.TransportException;
import net.schmizz.sshj.transport.verification.HostKeyVerifier;

import rx.Observable;
import rx.functions.Func0;

public class SSHCommand implements StreamCopier.Listener {

    /**
     * Each stage flag starts null and is only ever set to true, so a stage that was not reached
     * reads null rather than false.
     */
    public String sshInfo;
    public Boolean hostKeVerifierChecked;
    public Boolean connected;
    public Boolean authPassword;
    public Boolean timeout;
    public Boolean sessionStarted;
    public Boolean sessionExec;
    public Boolean readContents;
    public String contents;
    public Long transferred;
    
    /**
     * Deferred so the connection and command run once per subscription; the timeout is applied
     * only when positive.
     */
    public Observable<String> runCommandLater(final String host, final String user, final String password, final String command, final int timeout) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return runAlternateCommand(host, user, password, command, timeout);
            }
        });
    }

    /**
     * Same deferral as runCommandLater, but the command goes through runTunnelCommand with
     * separate credentials for the tunnel host and the remote host.
     */
    public Observable<String> runCommandLaterTunnel(final String tunnel_host, final String tunnel_user, final String tunnel_password,
                                                 final String remote_host, final String remote_user, final String remote_password, final String command,
                                                 final int timeout) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return runTunnelCommand(tunnel_host, tunnel_user, tunnel_password, remote_host, remote_user, remote_password, command, timeout);
            }
        });
    }
    
  private Observable<String> runCommandForResponse(String host, String user, String password, String command, int timeout) {
      JSch.setConfig("StrictHostKeyChecking", "no");
      final JSch jsch = new JSch();
      try {
          Session session = jsch.getSession(user, host);
          session.setPassword(password);
          if(timeout > 0){
              session.setTimeout(timeout);
          }
          session.connect();
          do{
              Thread.sleep(100);
          } while (!session.isConnected());
          Channel channel = session.openChannel("exec");
          ((ChannelExec) channel).setCommand(command);
          InputStream commandOutput = channel.getInputStream();
          ((ChannelExec) channel).setErrStream(System.err);
          channel.connect();
          int readByte;
          byte[] buffer = new byte[1024];
          ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
          // keep reading until no data is left and the channel has closed
          while (true)
          {
              readByte = commandOutput.read(buffer);
              if (readByte > 0)
              {
                  outputstream.write(buffer, 0, readByte);
                  continue;
              }
              if (channel.isClosed())
              {
                  break;
              }
              try
              {
                  Thread.sleep(1000);
              }
              catch (Exception ex)
              {
                  Observable.error(ex);
              }
          }
          return Observable.just(outputstream.toString());
      } catch (JSchException e) {
          return Observable.error(e);
      } catch (IOException e) {
          return Observable.error(e);
      } catch (InterruptedException e) {
          return Observable.error(e);
      }
  }

  @Override
  public String toString(){
    return "connection info: " + sshInfo + "\n" +
            "host key verifier checked: " + hostKeVerifierChecked + "\n" +
            "connected: " + connected + "\n" +
            "authPassword provided: " + authPassword + "\n" +
            "timeout set: " + timeout + "\n" +
            "session started: " + sessionStarted +
            "session exec: " + sessionExec + "\n" +
            "readContents: " + readContents + "\n" +
            "contents: " + contents + "\n" +
            "transferred: " + transferred;
  }
  
  /**
   * Prepares a session to the tunnel host with remote port 22 forwarded to port 21777 on
   * remote_host. It then runs the command against remote_host through runAlternateCommand.
   */
  private Observable<String> runTunnelCommand(final String tunnel_host, final String tunnel_user, final String tunnel_password,
                                           final String remote_host, final String remote_user, final String remote_password, final String command, 
                                           final int timeout) {
    Session session;
    JSch.setConfig("StrictHostKeyChecking", "no");
    final JSch jsch = new JSch();
    try {
        session = jsch.getSession(tunnel_user, tunnel_host);
        session.setPassword(tunnel_password);
	session.setPortForwardingR(22, remote_host, 21777);
    }
    catch (JSchException e) {
        return Observable.error(e);
    }
    // runAlternateCommand finishes its whole exchange before returning, so the tunnel session is
    // disconnected only after the command has run. A disconnect failure is logged and does not
    // change the result.
    Observable<String> result = runAlternateCommand(remote_host, remote_user, remote_password, command, timeout);
    //disconnect tunneled session
    try {
      session.disconnect();
    } catch (Throwable e) {
      Log.e("SSHCommand", "tunnel disconnect failed", e);
    }
    return result;
  }

  /**
   * Connects, authenticates by password, opens a session, executes the command and reads its
   * standard output to the end. It emits that output as one string, or the first failure as an
   * error.
   */
  private Observable<String> runAlternateCommand(final String host, final String user, final String password, final String command, int timeout) {
    final SSHClient ssh = new SSHClient();
    sshInfo = "host: " + host + " user: " + user + " password: " + password + " command: " + command + " timeout: " + timeout;
    ssh.addHostKeyVerifier(new HostKeyVerifier() {
      @Override
      public boolean verify(String hostname, int port, PublicKey key)  {
        hostKeVerifierChecked = true;
        return true;
      }
    });
    // Set before connecting, since the socket takes its timeout when it connects.
    if (timeout > 0) {
      ssh.setTimeout(timeout);
      this.timeout = true;
    }
    try {
      // A failed connect returns at once. From authentication on, each failure also disconnects
      // the client before the error is returned.
      ssh.connect(host);
      connected = true;
    }
    catch (Exception e) {
      return Observable.error(e);
    }
    try {
      ssh.authPassword(user, password);
      authPassword = true;
    }
    catch (Exception e) {
      disconnect(ssh);
      return Observable.error(e);
    }
    net.schmizz.sshj.connection.channel.direct.Session session;
    try {
      session = ssh.startSession();
      sessionStarted = true;
    } catch (ConnectionException e) {
      disconnect(ssh);
      return Observable.error(e);
    } catch (TransportException e) {
      disconnect(ssh);
      return Observable.error(e);
    }
    try {
      net.schmizz.sshj.connection.channel.direct.Session.Command cmd = session.exec(command);
      sessionExec = true;
      // readFully blocks until the remote side closes standard output, reporting progress to this
      // instance through reportProgress.
      String contents = readFully(cmd.getInputStream()).toString();
      readContents = true;
      this.contents = contents;

      // Waits up to five seconds for the command to finish so its exit status can be printed; the
      // output is already complete by this point.
      cmd.join(5, TimeUnit.SECONDS);
      System.out.println("\n** exit status: " + cmd.getExitStatus());
      System.out.println("contents: " + contents);
      return Observable.just(contents);
    }
    catch (IOException e) {
      return Observable.error(e);
    } finally {
        // Keep things clean folks
        try
        {
            // A return inside this finally replaces any earlier return, so a failure closing the
            // session or disconnecting turns even a successful read into an error Observable. The
            // nested finally still disconnects when close fails.
            session.close();
        }
        catch (TransportException e)
        {
            return Observable.error(e);
        }
        catch (ConnectionException e)
        {
            return Observable.error(e);
        }
        finally
        {
            try
            {
                ssh.disconnect();
            }
            catch (IOException e)
            {
                return Observable.error(e);
            }
        }
    }
  }

  /**
   * Used on early-exit paths. A disconnect failure is only logged, so the original error is the
   * one returned.
   */
  private void disconnect(SSHClient ssh) {
    try {
      ssh.disconnect();
    } catch (IOException e) {
      Log.e("SSHCommand", "disconnect failed", e);
    }
  }

  /**
   * Copies the whole stream into memory with this instance as the progress listener. The caller
   * converts the bytes with toString, which uses the platform default charset.
   */
  public ByteArrayOutputStream readFully(InputStream is) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    StreamCopier streamCopier = new StreamCopier(is, baos);
    streamCopier.listener(this);
    streamCopier.copy();
    return baos;
  }

  @Override
  public void reportProgress(long transferred)
          throws IOException {
    // Keeps only the most recent count StreamCopier reported, which toString shows.
    this.transferred = transferred;
  }
}
