/*
 * Fetches one page of pay records for an app. requestRecords stores the app id, page number, page
 * size, context and listener, builds a three-callback chain, encodes AppId, PageNo and PageSize
 * for request type 105 and sends them. It keeps a PendingResponse per request id. checkCallerStack
 * later takes that response, rebinds the chain, parses the JSON reply and reports an NdPageList
 * through notifyResult. Every reporting path carries the requested page and size. A second
 * requestRecords call on the same instance overwrites the fields the parse reads.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordListRequest
  extends BaseRequest
{
  /**
   * The id returned by NetworkClient.sendRawRequest, used both as the key in pendingRequests and
   * for rebinding the handler.
   */
  int requestId;
  JsonResponse response;
  CallbackChain callback;
  private int appId;
  private int pageNo;
  private int pageSize;
  /**
   * Maps a request id, autoboxed to Integer, to the PendingResponse handed to sendRawRequest and
   * read back in checkCallerStack.
   */
  HashMap pendingRequests = new HashMap();
  
  private void setupCallbacks()
  {
    this.callback = new CallbackChain();
    this.callback.addCallback(new CallbackOne(this));
    this.callback.addCallback(new CallbackTwo(this));
    this.callback.addCallback(new CallbackThree(this));
  }
  
  /**
   * Static entry point that forwards to checkCallerStack with the given request id.
   */
  static void access$4200(RecordListRequest request, int paramInt)
  {
    request.checkCallerStack(paramInt);
  }
  
  /**
   * Returns a list with only pagination set: no items, and a total count left at NdPageList's
   * default. Error paths report this list, and the success path adds items and a count to it.
   */
  final NdPageList buildPageList()
  {
    NdPageList localNdPageList = new NdPageList();
    NdPagination localNdPagination = new NdPagination();
    localNdPagination.setPage(this.pageNo);
    localNdPagination.setPageSize(this.pageSize);
    localNdPageList.setPagination(localNdPagination);
    return localNdPageList;
  }
  
  void checkCallerStack(int paramInt)
  {
    // The lookup uses the id passed in. Binding and removal below use this.requestId.
    PendingResponse localPendingResponse = (PendingResponse)this.pendingRequests.get(paramInt);
    try
    {
      // A failure to rebind or remove is printed and parsing continues.
      NetworkClient.getInstance();
      NetworkClient.bindHandler(this.requestId, this.callback);
      this.pendingRequests.remove(Integer.valueOf(this.requestId));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // A null or zero-length body is reported as -3 with an empty page.
    if ((localPendingResponse.getData() != null) && (localPendingResponse.getData().length != 0))
    {
      this.response = new JsonResponse(localPendingResponse.getData());
      // An unparseable reply is also reported as -3.
      if (!this.response.isValid())
      {
        DebugLog.error(this.tag, "Invalid data!", this.context);
        notifyResult(this.response, -3, buildPageList());
      }
      else
      {
        int i = this.response.getResultCode();
        switch (i)
        {
        case 0: 
        {
          DebugLog.debug(this.tag, "success request data!", this.context);
          NdPageList localNdPageList = buildPageList();
          // A missing TotalCount gives 0 and "25" gives 25. A non-numeric value throws
          // NumberFormatException, which nothing here catches.
          String str = this.response.getField("TotalCount");
          localNdPageList.setTotalCount(str == null ? 0 : Integer.valueOf(str).intValue());
          String data = this.response.getField("Data");
          ArrayList localArrayList = new ArrayList();
          // Records are separated by ';' and their fields by ','
          if ((data != null) && (!data.trim().equals("")))
          {
            String[] arrayOfString = data.split(";");
            for (String recordText : arrayOfString)
            {
              String[] fields = recordText.split(",");
              if (fields != null)
              {
                NdPayRecord localNdPayRecord = new NdPayRecord();
                // Fields are read by position: 0 orderId, 1 productId, 2 status, 3 payType, 4
                // quantity, 5 amount. For example, "A1,P9,1,3,2,6.5" gives quantity 2 and amount
                // 6.5. A record with fewer than six fields throws ArrayIndexOutOfBoundsException.
                localNdPayRecord.setOrderId(fields[0]);
                localNdPayRecord.setPayType(fields[3]);
                localNdPayRecord.setStatus(fields[2]);
                localNdPayRecord.setQuantity(Integer.parseInt(fields[4]));
                localNdPayRecord.setAmount(Double.parseDouble(fields[5]));
                localNdPayRecord.setProductId(fields[1]);
                localArrayList.add(localNdPayRecord);
              }
            }
          }
          localNdPageList.setList(localArrayList);
          // The server's code 0 is passed through as the result, together with the filled list.
          notifyResult(this.response, i, localNdPageList);
          break;
        }
        // Before reporting code 2, the client's logged-in flag and session token are cleared.
        case 2: 
          DebugLog.error(this.tag, "this error code is " + i, this.context);
          ClientState.loggedIn = false;
          ClientState.sessionToken = null;
          notifyResult(this.response, i, buildPageList());
          break;
        // Any other server code is logged and passed through with an empty page.
        default:
          DebugLog.error(this.tag, "this error code is " + i, this.context);
          notifyResult(this.response, i, buildPageList());
          break;
        }
      }
    }
    else
    {
      notifyResult(this.response, -3, buildPageList());
    }
  }
  
  /**
   * Rebinds the handler and drops the pending entry without parsing anything or notifying the
   * listener.
   */
  private void cancelRequest()
  {
    try
    {
      NetworkClient.getInstance();
      NetworkClient.bindHandler(this.requestId, this.callback);
      this.pendingRequests.remove(Integer.valueOf(this.requestId));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Performs the same parse as the code-0 branch of checkCallerStack, reading this.response and
   * reporting the given code.
   */
  private void deliverRecords(int paramInt)
  {
    NdPageList localNdPageList = buildPageList();
    String str = this.response.getField("TotalCount");
    localNdPageList.setTotalCount(str == null ? 0 : Integer.valueOf(str).intValue());
    String data = this.response.getField("Data");
    ArrayList localArrayList = new ArrayList();
    if ((data != null) && (!data.trim().equals("")))
    {
      String[] arrayOfString = data.split(";");
      for (String recordText : arrayOfString)
      {
        String[] fields = recordText.split(",");
        if (fields != null)
        {
          NdPayRecord localNdPayRecord = new NdPayRecord();
          localNdPayRecord.setOrderId(fields[0]);
          localNdPayRecord.setPayType(fields[3]);
          localNdPayRecord.setStatus(fields[2]);
          localNdPayRecord.setQuantity(Integer.parseInt(fields[4]));
          localNdPayRecord.setAmount(Double.parseDouble(fields[5]));
          localNdPayRecord.setProductId(fields[1]);
          localArrayList.add(localNdPayRecord);
        }
      }
    }
    localNdPageList.setList(localArrayList);
    notifyResult(this.response, paramInt, localNdPageList);
  }
  
  /**
   * Repeats the send steps of requestRecords using the fields already stored, and returns the new
   * request id.
   */
  private int sendRequest()
  {
    PendingResponse localPendingResponse = new PendingResponse();
    NetworkClient.getInstance();
    UrlProvider.getInstance();
    String str = UrlProvider.getUrl(105, ServiceConstants.serviceAddress);
    RequestEncoder localRequestEncoder = new RequestEncoder((byte)0, (short)105, this.context);
    DebugLog.debug("TAG", "Set request parameters!", this.context);
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.addParam("AppId", String.valueOf(this.appId));
    localRequestParams.addParam("PageNo", String.valueOf(this.pageNo));
    localRequestParams.addParam("PageSize", String.valueOf(this.pageSize));
    byte[] body = localRequestEncoder.encode(localRequestParams);
    this.requestId = NetworkClient.sendRawRequest(str, body, localPendingResponse, null, this.callback, this.context);
    this.pendingRequests.put(this.requestId, localPendingResponse);
    return this.requestId;
  }
  
  /**
   * Builds the same encoded body as requestRecords without sending it.
   */
  private byte[] buildRequestBody()
  {
    RequestEncoder localRequestEncoder = new RequestEncoder((byte)0, (short)105, this.context);
    DebugLog.debug("TAG", "Set request parameters!", this.context);
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.addParam("AppId", String.valueOf(this.appId));
    localRequestParams.addParam("PageNo", String.valueOf(this.pageNo));
    localRequestParams.addParam("PageSize", String.valueOf(this.pageSize));
    return localRequestEncoder.encode(localRequestParams);
  }
  
  /**
   * Returns the parameters unencoded. RequestParams can be returned as HashMap, so it is a HashMap
   * subtype.
   */
  private HashMap buildParams()
  {
    DebugLog.debug("TAG", "Set request parameters!", this.context);
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.addParam("AppId", String.valueOf(this.appId));
    localRequestParams.addParam("PageNo", String.valueOf(this.pageNo));
    localRequestParams.addParam("PageSize", String.valueOf(this.pageSize));
    return localRequestParams;
  }
  
  public final int requestRecords(int paramInt1, int paramInt2, int paramInt3, Context paramContext, NdCallbackListener paramNdCallbackListener)
  {
    // The fields are set before the callbacks are built, because each callback receives this
    // instance and the parse reads these fields.
    this.appId = paramInt1;
    this.pageNo = paramInt2;
    this.pageSize = paramInt3;
    this.context = paramContext;
    this.listener = paramNdCallbackListener;
    // A fresh chain is built on every call, replacing any earlier one.
    this.callback = new CallbackChain();
    this.callback.addCallback(new CallbackOne(this));
    this.callback.addCallback(new CallbackTwo(this));
    this.callback.addCallback(new CallbackThree(this));
    DebugLog.debug(this.tag, "begin request data!", paramContext);
    PendingResponse localPendingResponse = new PendingResponse();
    NetworkClient.getInstance();
    UrlProvider.getInstance();
    // The URL is resolved from type 105 and the service address, matching the type passed to
    // RequestEncoder.
    String str = UrlProvider.getUrl(105, ServiceConstants.serviceAddress);
    RequestEncoder localRequestEncoder = new RequestEncoder((byte)0, (short)105, this.context);
    DebugLog.debug("TAG", "Set request parameters!", this.context);
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.addParam("AppId", String.valueOf(this.appId));
    localRequestParams.addParam("PageNo", String.valueOf(this.pageNo));
    localRequestParams.addParam("PageSize", String.valueOf(this.pageSize));
    byte[] body = localRequestEncoder.encode(localRequestParams);
    this.requestId = NetworkClient.sendRawRequest(str, body, localPendingResponse, null, this.callback, this.context);
    // The pending response is stored under the returned id, so checkCallerStack can find it by
    // that id.
    this.pendingRequests.put(this.requestId, localPendingResponse);
    return this.requestId;
  }
}
