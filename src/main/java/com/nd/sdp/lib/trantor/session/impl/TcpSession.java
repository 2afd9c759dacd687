/*
 * Implements a TCP session. connect opens a socket, then startIo starts a reader, a writer that
 * drains a blocking send queue, and a once-per-second heartbeat tick unless heartbeats are
 * disabled. Outgoing packets enter the queue through sendPacket, and the writer reports back
 * through onPacketWritten or onWriteFailed. Received bytes refresh the heartbeat manager's receive
 * time via onData, and complete packets are dispatched via onPacket. Read and write failures lead
 * to checkConnection, which fails queued packets, closes the streams, socket and executors, and
 * notifies the listener.
 */
package com.nd.sdp.lib.trantor.session.impl;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.businessException.TCodecException;
import com.nd.sdp.im.transportlayer.businessException.TConnException;
import com.nd.sdp.im.transportlayer.innnerManager.OperateNotification;
import com.nd.sdp.lib.trantor.enumConst.HeartBeatType;
import com.nd.sdp.lib.trantor.enumConst.SessionStatus;
import com.nd.sdp.lib.trantor.heartbeat.DefaultHeartbeatManager;
import com.nd.sdp.lib.trantor.heartbeat.HeartbeatManager;
import com.nd.sdp.lib.trantor.heartbeat.HeartbeatObserver;
import com.nd.sdp.lib.trantor.heartbeat.HeartbeatTask;
import com.nd.sdp.lib.trantor.packet.OutgoingPacket;
import com.nd.sdp.lib.trantor.packet.Packet;
import com.nd.sdp.lib.trantor.packet.PacketDispatcher;
import com.nd.sdp.lib.trantor.packet.PacketHandler;
import com.nd.sdp.lib.trantor.packet.PacketHeader;
import com.nd.sdp.lib.trantor.packet.PacketProcessor;
import com.nd.sdp.lib.trantor.session.HeartBeatConfig;
import com.nd.sdp.lib.trantor.session.InputOperation;
import com.nd.sdp.lib.trantor.session.OutputOperation;
import com.nd.sdp.lib.trantor.session.Session;
import com.nd.sdp.lib.trantor.session.SessionListener;
import com.nd.sdp.lib.trantor.session.SocketFactory;
import com.nd.sdp.lib.trantor.util.IdGenerator;
import com.nd.sdp.lib.trantor.util.TrantorLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Tcp长连接实现
 *
 */
public class TcpSession implements InputOperation, OutputOperation, Session {
	
	private static final String TAG = TcpSession.class.getSimpleName();
	/**
	 * Kept so closeResources can cancel the running read task.
	 */
	private Future readFuture;
	private long sessionId = 0;
	private InetSocketAddress address;
	
	private PacketHandler packetReceiver; //消息接收类
	
	//与服务器建立的连接
	private Socket socket;
	private BufferedInputStream inputStream;
	private BufferedOutputStream outputStream;

	
	
	/**
	 * Gates sendPacket, onPacket and every heartbeat observer callback; only Connected lets them
	 * proceed.
	 */
	private SessionStatus status = SessionStatus.Disconnected;
	
	/**
	 * Bounded only by Integer.MAX_VALUE. takePacket removes the head, and onPacketWritten removes
	 * the packet again if it is still present.
	 */
	private BlockingQueue<OutgoingPacket> sendQueue = new LinkedBlockingQueue<OutgoingPacket>();
	private InputReader reader;
	private OutputWriter writer;
	private HeartbeatTask heartbeatTask;
	private HeartbeatManager heartbeatManager;
	
	//连接参数配置 默认
	private HeartBeatConfig config = new DefaultHeartBeatConfig();
	/**
	 * These executors are created with the session; closeResources shuts them down with
	 * shutdownNow, and startIo recreates any that were shut down.
	 */
	private ExecutorService readExecutor = ExecutorFactory.newExecutor();
	private ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
	private ScheduledExecutorService heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
	private PacketProcessor packetProcessor;
	private SessionListener observer;
	
	
	
	/**
	 * Forwards heartbeat events to the session listener only while Connected, so events that
	 * arrive during connecting or after disconnect are dropped.
	 */
	private HeartbeatObserver heartbeatObserver = new HeartbeatObserver() {

		@Override
		public void onIdleTimeout() {
			if(status == SessionStatus.Connected){
				observer.onHeartbeatTimeout(TcpSession.this);
			}
		}

		@Override
		public void onHeartbeatAck() {
			if(status == SessionStatus.Connected){
				observer.onHeartbeatAck(TcpSession.this);
			}
		}

		@Override
		public void onHeartbeatRequest(Packet req) {
			if(status == SessionStatus.Connected){
				observer.onHeartbeatRequest(TcpSession.this);
				//发送心跳包
				OutgoingPacket heartbeat = packetProcessor.newKeepAlivePacket();
				if (heartbeat == null)
					throw new IllegalArgumentException(
							"please make sure implement generateHeartbeatRequestPacket Method");
				sendPacket(heartbeat);
			}
		}

	};
	
	
	public TcpSession(SessionListener observer, 
			PacketProcessor packetProcessor) throws Exception {
        if (observer == null || packetProcessor == null) {
            throw new IllegalArgumentException(
                    "Params observer or packetProcessor can not be null.");
        }
        this.packetProcessor = packetProcessor;
        this.observer = observer;
        
        // The heartbeat manager and dispatcher are built here, once per session, and reused across
        // reconnects.
        initComponents();
	}
	
	

	public TcpSession(SessionListener observer,
            HeartBeatConfig config,
			PacketProcessor packetProcessor) throws Exception {
        this(observer,packetProcessor);

		
		
        if (config == null)
            throw new IllegalArgumentException(
                    "Param config can not be null.");

        this.config = config;
	}
	/**
	 * 初始化心跳管理、消息接收等组件
	 */
	private void initComponents() throws Exception {
		// The session is passed both as the Session and as the output, so the manager reads its
		// config from it and enqueues heartbeats through offerPacket.
		heartbeatManager = new DefaultHeartbeatManager(this,
				heartbeatObserver, this);
		sessionId = IdGenerator.nextId();	
		this.packetReceiver = new PacketDispatcher(this,this.packetProcessor,heartbeatManager);
		
		
	}

	@Override
	public synchronized boolean connect(InetSocketAddress address) throws Exception{
		boolean bOk = true;
		//已连接时不重复连接
		if(this.status != SessionStatus.Connected){
			this.socket = SocketFactory.getInstance().createSocket(this.config); //创建Socket连接
			this.status = SessionStatus.Connecting; //修改连接成中状态
			
			//先连接。
			try {
				this.socket.connect(address, this.config.getTimeoutMs());
			} catch (IOException e) {
				TrantorLog.logInfoTagged(TAG, "Connect to Server Exception:" + e.getMessage());
				this.status = SessionStatus.Disconnected;
				// On a connect failure the status falls back to Disconnected before the exception
				// propagates.
				throw new TConnException("Connect to Server Exception:" + e.getMessage());
			}
			
			// A socket that reports not connected gives false, not an exception.
			if(!this.socket.isConnected()){
				this.status = SessionStatus.Disconnected;
				bOk = false;
			}
			else {
				this.address = address;
				
				//若连接完成，做相应的Io操作
				startIo();
				// Connected is set only after startIo, so sendPacket refuses packets until the
				// streams and threads exist.
				this.status = SessionStatus.Connected;			
				TransportLogger.logError(TAG, getSessionInfo());
			}
		}
		return bOk;
		
	}
	
	/**
	 *  获取连接当前信息
	 *  包括HostAddress
	 *  端口号
	 */
	@Override
	public String getSessionInfo() {
		String sessionInfo;
        try {
        	sessionInfo = "SessionID:" + this.sessionId;
        	sessionInfo += " Address:" + this.socket.getLocalAddress().getHostAddress();
        	sessionInfo += " Port:" + this.socket.getLocalPort();
        } catch (Exception ex) {
            sessionInfo = ex.getMessage();
        }
        return sessionInfo;
	}
	
	
	
	/**
	 * 1、初始化输入流 
	 *    输出流
	 * 2、同时开始读线程
	 * 3、写线程开始
	 * 4、心跳线程开始
	 * @throws Exception 
	 */
	private void startIo() throws Exception{
		// closeResources shuts the executors down, so they are recreated here to allow
		// reconnecting the same session.
		if(this.readExecutor.isShutdown())
			this.readExecutor = ExecutorFactory.newExecutor();
		if(this.writeExecutor.isShutdown())
			this.writeExecutor = Executors.newSingleThreadExecutor();
		if(this.heartbeatExecutor.isShutdown())
			this.heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
		this.inputStream = new BufferedInputStream(socket.getInputStream());
		this.outputStream = new BufferedOutputStream(socket.getOutputStream());
		this.reader = new InputReader<>(inputStream,this,8,this.packetProcessor);
		this.readFuture = this.readExecutor.submit(this.reader);
		
		
		
		this.writer =  new OutputWriter(outputStream,this);
		this.writeExecutor.execute(this.writer);
		
		if(this.config.getHeartBeatType() != HeartBeatType.None){
			this.heartbeatTask = new HeartbeatTask(this.heartbeatManager);
			// No initial delay and a fixed 1000 ms period, matching the once-per-second tick the
			// manager expects.
			this.heartbeatExecutor.scheduleAtFixedRate(this.heartbeatTask, 0, 1000, TimeUnit.MILLISECONDS);	
		}
		
	}



	public SessionStatus getStatus() {
		return this.status;
	}

	/**
	 * 检查连接，未断开时关闭连接并通知上层。
	 */
	@Override
	public synchronized boolean checkConnection() {
		// Only a live socket on a session that is not Disconnected is torn down and reported.
		// After a write failure the listener hears onSessionClosed once, and a repeat call finds
		// Disconnected and does nothing more.
		if(this.socket == null)
			this.status = SessionStatus.Disconnected;
		else if(this.socket.isClosed()){
			this.socket = null;
			this.status = SessionStatus.Disconnected;
		}else if(this.status != SessionStatus.Disconnected){
			failPendingPackets();
			closeResources();
			//失败状态
			this.status = SessionStatus.Disconnected;
			observer.onSessionClosed(getSessionId());
		}
		
		return true;
	}

	@Override
	public synchronized void close() {
		// Same teardown as checkConnection, but the listener gets no onSessionClosed.
		failPendingPackets();
		closeResources();
		this.status = SessionStatus.Disconnected;
	}

	/**
	 * 通知上层待发送队列中的包发送失败
	 */
	private void failPendingPackets() {
		if(!this.sendQueue.isEmpty()){ //存在数据
			OutgoingPacket packet;
			// Only packets still queued are reported; one already taken by the writer is not in
			// the queue.
			while(!this.sendQueue.isEmpty()){
				packet = this.sendQueue.poll();//直接移除
				this.observer.onPacketFailed(this, packet); // 上通知
			}
		}
		
	}

	/**
	 * 退出连接的时候关闭连接所有相关联的组件 
	 */
	private void closeResources() {
		TransportLogger.logError(TAG, "Session " + this + " closeRelateComponent.");

		// Streams are closed before the socket; an IOException skips the remaining closes in this
		// block, but the executors below are still stopped.
		try {
			if (this.inputStream != null) {
				this.inputStream.close();
				this.inputStream = null;
			}
			if (this.outputStream != null) {
				this.outputStream.flush();
				this.outputStream.close();
				this.outputStream = null;
			}
			if (this.socket != null) {
				this.socket.shutdownInput();
				this.socket.shutdownOutput();
				this.socket.close();
				this.socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (this.reader != null) {
			// Cancelling with interruption and shutdownNow interrupt the reader, and shutdownNow
			// on the writer interrupts a writer blocked in takePacket.
			this.readFuture.cancel(true);
			this.readExecutor.shutdownNow();
			this.reader = null;
		}

		if (this.writer != null) {
			this.writeExecutor.shutdownNow();
			this.writer = null;
		}

		if (this.heartbeatTask != null) {
			this.heartbeatExecutor.shutdownNow();
			this.heartbeatTask = null;
		}
	}

	/**
	 * 将一个消息包放到待发送队列
	 */
	@Override
	public synchronized boolean sendPacket(OutgoingPacket packet) {
		// Not Connected means the packet is refused and the caller gets false; nothing is queued.
		if(this.status != SessionStatus.Connected)
			return false;
		
		return sendQueue.add(packet);
	}

	/**
	 * 心跳包同样调用
	 * 
	 */
	@Override
	public boolean offerPacket(OutgoingPacket heartbeat) {
		// A null heartbeat just returns false. A refused enqueue runs checkConnection to tear the
		// session down; an accepted one is recorded as pending in the heartbeat manager.
		boolean bOk = false;
        if (heartbeat != null) {
 
        	bOk = sendPacket(heartbeat);
        	if(!bOk)
        		checkConnection();
        	else{
        		// Recording it makes the manager wait for an acknowledgement or a timeout before
        		// requesting another heartbeat.
        		this.heartbeatManager.addPendingHeartbeat(heartbeat);
        		bOk = true;
        	}
             	
        }
        return bOk;
		
	}

	

	@Override
	public PacketProcessor getPacketProcessor() {
		return this.packetProcessor;
	}

	/**
	 * 从发送队列中取出待发送的包，队列为空时阻塞
	 * @throws InterruptedException 
	 */
	@Override
	public OutgoingPacket takePacket() throws InterruptedException {
		// Blocks the writer thread until a packet arrives or the thread is interrupted by
		// shutdownNow.
		return this.sendQueue.take();
	}

	/**
	 * 接收出现异常的时候调用
	 */
	@Override
	public void onStreamClosed() {
		TrantorLog.logInfo("onRecvException");
		 checkConnection();
	}

	/**
	 * 解析实体包后调用用Dispatcher分发
	 */
	@Override
	public void onPacket(PacketHeader head, byte[] bytesBody) {
		// Packets that arrive while not Connected are dropped. A handler exception is reported as
		// a TCodecException carrying the body length and is not rethrown.
		if(getStatus() == SessionStatus.Connected){
			try {
				this.packetReceiver.handle(head, bytesBody);
			} catch (Exception e) {
		      	OperateNotification notification = TransportLayerFactory.getInstance().getOperateNotification();
		      	String strMsg = "Content Length:" + head.getBodyLength();
		      	TCodecException tcodecException = new TCodecException(strMsg);
		      	notification.onError(tcodecException);
				e.printStackTrace();
			}

		}
	}

	/**
	 * 收到数据时调用，利用HeartbeatManager 更新最后接收时间
	 * 
	 */
	@Override
	public void onData(byte[] data, int nLen) {
		// Any received bytes count as receive activity; content and length are not used.
		heartbeatManager.updateRecvTime();
	}

	/**
	 *  当发送完成后调用，从队列移除并通知观察者
	 */
	@Override
	public void onPacketWritten(OutgoingPacket packet) {
		this.sendQueue.remove(packet);
		this.observer.onPacketSent(this, packet); //发送成功的消息
	}

	/**
	 * 出现写错误的调用
	 */
	@Override
	public void onWriteFailed(OutgoingPacket packet) {
		TrantorLog.logInfo("onWriteException");
		 // A write failure is handled like a closed stream: the whole session is checked and torn
		 // down.
		 checkConnection();
	}

	
	@Override
	public HeartBeatConfig getHeartBeatConfig() {
		return this.config;
	}

	@Override
	public long getSessionId() {
		return this.sessionId;
	}

}
