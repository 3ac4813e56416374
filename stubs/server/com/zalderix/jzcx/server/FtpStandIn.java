// Stand-in for the FTP server that finished collection tasks are sent to (pref ftpup): hands on to
// Apache FtpServer, on loopback only, with one user who may write into a given folder.
package com.zalderix.jzcx.server;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;

public final class FtpStandIn {
    private static final String HOST = "127.0.0.1";
    private final FtpServer server;
    private final Listener listener;
    private final String user;
    private final String password;

    private FtpStandIn(FtpServer server, Listener listener, String user, String password) {
        this.server = server;
        this.listener = listener;
        this.user = user;
        this.password = password;
    }

    /** Starts a server on a free loopback port; user/password may store files in home. */
    public static FtpStandIn start(File home, String user, String password) throws FtpException {
        home.mkdirs();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress(HOST);
        listenerFactory.setPort(0);
        Listener listener = listenerFactory.createListener();
        factory.addListener("default", listener);
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(home.getAbsolutePath());
        account.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(account);
        FtpServer server = factory.createServer();
        server.start();
        return new FtpStandIn(server, listener, user, password);
    }

    /** The target to put in pref ftpup: ftp://user:password@127.0.0.1:port/ */
    public String url() {
        return "ftp://" + user + ":" + password + "@" + HOST + ":" + listener.getPort() + "/";
    }

    public void stop() {
        server.stop();
    }
}
