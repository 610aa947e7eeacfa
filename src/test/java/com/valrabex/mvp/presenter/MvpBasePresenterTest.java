/*
 * Drives MvpBasePresenter, and once AddressManagePresenter, against the BackendStub kept in the
 * inherited backend field, and checks what reaches RecordingView, which just records each
 * callback. Each test issues requests, then waits through await until enough answers or a given
 * condition appear. Only then does it assert on the view's lists and on the requests the stub
 * recorded. attachView runs before every test, and the failure test replaces the backend and
 * points ApiConfig.HOST at the new one.
 */
package com.valrabex.mvp.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.ArrayMap;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.view.MvpView;
import com.valrabex.redflydragon.BackendTest;
import com.valrabex.redflydragon.camp.bean.CampListVo;
import com.valrabex.redflydragon.me.bean.vo.MemberVo;
import com.valrabex.redflydragon.me.bean.vo.RegionChildrenVo;
import com.valrabex.redflydragon.me.ui.AddressManagePresenter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendStub;

public class MvpBasePresenterTest extends BackendTest {
    /**
     * A fresh folder per test, deleted afterwards, for fixture files and upload files.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final RecordingView view = new RecordingView();
    private final MvpBasePresenter presenter = new MvpBasePresenter();

    @Before
    public void attachView() {
        presenter.attachView(view);
    }

    @Test
    public void answeredRequestReachesShowContentViewFilled() {
        presenter.getData("api/camp/list", new ArrayMap<String, Serializable>(), CampListVo.class);
        awaitAnswers(1);

        assertEquals("api/camp/list", view.urls.get(0));
        CampListVo vo = (CampListVo) view.contents.get(0);
        assertEquals(3, vo.count);
        assertEquals("夏日露营装备清单", vo.list.get(0).subject);
        assertEquals(12, vo.list.get(0).getGood());
        assertTrue("loading ended", view.stopped);
        // The stub saw a GET for this call, with the same relative path.
        assertEquals("GET api/camp/list", backend.requests().get(0).method + " " + backend.paths().get(0));
    }

    @Test
    public void failureStateAndMissingPathReachOnError() throws Exception {
        File data = temp.newFolder();
        new File(data, "api").mkdirs();
        // A JSON answer with state -1 and a message. The backend built on this folder in the next
        // lines serves it for api/fail.
        Files.write(new File(data, "api/fail.json").toPath(), "{\"state\":-1,\"msg\":\"no children\"}".getBytes());
        backend.stop();
        backend = new BackendStub(data, 0).start();
        // Requests must go to the new backend, so the presenter's host is switched too.
        ApiConfig.HOST = backend.url();

        presenter.getData("api/fail", BaseVo.class);
        presenter.postData("api/nothing/here", new ArrayMap<String, Serializable>(), BaseVo.class);
        awaitAnswers(2);

        // Neither request produced content: one answers with a failure state, and the other hits a
        // path with no file.
        assertTrue(view.contents.isEmpty());
        // The two answers may come back in either order.
        view.errors.sort((a, b) -> a.getUrl().compareTo(b.getUrl()));
        assertEquals("api/fail", view.errors.get(0).getUrl());
        assertEquals(-1, view.errors.get(0).getState());
        assertEquals("no children", view.errors.get(0).getMsg());
        assertEquals("api/nothing/here", view.errors.get(1).getUrl());
        // A missing path also surfaces as state -1.
        assertEquals(-1, view.errors.get(1).getState());
        assertTrue("loading ended with the last request", view.stopped);
    }

    @Test
    public void arrayPayloadReachesSetDataList() {
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        // Sent as an int; the stub records it as the string 110100, as the last assertion shows.
        params.put("id", 110100);
        presenter.getData("api/Region/getChildren", params, RegionChildrenVo.class);
        awaitAnswers(1);

        RegionChildrenVo vo = (RegionChildrenVo) view.contents.get(0);
        assertEquals(2, vo.data.size());
        assertEquals("东城区", vo.data.get(0).name);
        assertEquals("110100", backend.requests().get(0).params.get("id"));
    }

    @Test
    public void fileParameterIsSentAsMultipart() throws Exception {
        File photo = temp.newFile("photo.jpg");
        // Five known bytes, so the stub's copy of the uploaded file can be compared exactly.
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("filedata", photo);
        params.put("type", "avatar");
        presenter.postData("api/common/uploadImage", params, BaseVo.class);
        awaitAnswers(1);

        BackendStub.Request request = backend.requests().get(0);
        assertTrue(request.multipart);
        // The file arrives as a file part under its parameter name, while the plain value stays a
        // form field.
        assertArrayEquals(bytes, request.files.get("filedata"));
        assertEquals("avatar", request.params.get("type"));
    }

    @Test
    public void signedInSessionIsKept() {
        presenter.getData("api/member_center/index", MemberVo.class);
        awaitAnswers(1);
        // Before signIn, the same endpoint answers with state 1.
        assertEquals("signed out", 1, view.errors.get(0).getState());

        signIn();
        presenter.getData("api/member_center/index", MemberVo.class);
        // Two answers in total: the earlier error and this content, which is the first entry in
        // contents.
        awaitAnswers(2);
        assertEquals("13800000000", ((MemberVo) view.contents.get(0)).mobile);
    }

    @Test
    public void detachedViewGetsNothing() {
        presenter.detachView();
        presenter.getData("api/camp/list", CampListVo.class);
        // Waits for the stub to record the request, then calls idle before checking that nothing
        // reached the view.
        await("the request", () -> !backend.requests().isEmpty());
        idle();
        assertTrue(view.contents.isEmpty());
        assertNull(presenter.getView());
    }

    // a leaf region (state -1, which the address screen handles itself) answered after the
    // screen has closed
    @Test
    public void addressPresenterDropsALeafRegionAnsweredAfterTheScreenClosed() {
        AddressManagePresenter address = new AddressManagePresenter();
        address.attachView(view);
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("id", 110101);
        address.getData("api/Region/getChildren", params, RegionChildrenVo.class);
        address.detachView();
        // Waits until the presenter's requestCount is back to 0, then checks that the detached
        // view got no error.
        await("the answer", () -> address.requestCount == 0);
        assertTrue(view.errors.isEmpty());
    }

    private void awaitAnswers(int count) {
        // Counts content and errors together, so it returns on success or failure alike.
        await(count + " answers", () -> view.contents.size() + view.errors.size() >= count);
    }

    /**
     * Appends each content and error callback to its lists; the flags only record that loading
     * started or stopped.
     */
    private static class RecordingView implements MvpView {
        final List<String> urls = new ArrayList<>();
        final List<BaseVo> contents = new ArrayList<>();
        final List<ResponseInfo> errors = new ArrayList<>();
        boolean loading;
        boolean stopped;

        @Override
        public void showContentView(String url, BaseVo dataVo) {
            urls.add(url);
            contents.add(dataVo);
        }

        @Override
        public void onError(ResponseInfo responseInfo) {
            errors.add(responseInfo);
        }

        @Override
        public void showLoadingView() {
            loading = true;
        }

        @Override
        public void onStopLoading() {
            stopped = true;
        }
    }
}
