/*
 * Declares the REST calls for organizations, sites and their gateways, endruns, panels, panel
 * arrays, designs and regions as a Retrofit interface. Retrofit builds the implementation, filling
 * each {placeholder} from the @Path argument of the same name and serializing any @Body with its
 * converter. Every call returns the raw Response in an Observable, so the caller chooses how to
 * parse it, for example with the Stream content readers in this package. The request is made when
 * the Observable is subscribed.
 */
package com.alvavia.sunmax.installer.networking;

import com.alvavia.sunmax.installer.model.Endrun;
import com.alvavia.sunmax.installer.model.Gateway;
import com.alvavia.sunmax.installer.model.Panel;
import com.alvavia.sunmax.installer.model.PanelArray;
import com.alvavia.sunmax.installer.model.Site;
import com.alvavia.sunmax.installer.model.SitePatch;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface sunMaxService {

    /**
     * This uses the same collection path as getGateways; only the HTTP method differs.
     */
    @POST("/org/{org_pk}/sites/{site_pk}/gateways/")
    Observable<Response> createGateway(@Path("org_pk") String organization,
                                       @Path("site_pk") String site,
                                       @retrofit.http.Body Gateway gateway);

    @DELETE("/org/{organization_id}/sites/{site_id}/endruns/{endrun_id}")
    Observable<Response> deleteEndrun(@Path("organization_id") String organization_id,
                                      @Path("site_id") String site_id,
                                      @Path("endrun_id") String endrun_id);

    @DELETE("/org/{organization_id}/sites/{site_id}/gateways/{gateway_id}")
    Observable<Response> deleteGateway(@Path("organization_id") String organization_id,
                                       @Path("site_id") String site_id,
                                       @Path("gateway_id") String gateway_id);

    /* sites */
    @GET("/org/{org_pk}/sites/")
    Observable<Response> getSites(@Path("org_pk") String org_pk);

    /**
     * Sends a POST to the same path that getSites reads, with the new site as the body.
     */
    @POST("/org/{org_pk}/sites/")
    Observable<Response> createSite(@Path("org_pk") String org_pk,
                                    @retrofit.http.Body Site newSite);

    /**
     * Sends a SitePatch rather than a whole Site, and "pk" here takes the site_pk argument.
     */
    @PATCH("/org/{org_pk}/sites/{pk}")
    Observable<Response> patchSite(@Path("org_pk") String org_pk,
                                   @Path("pk") String site_pk,
                                   @retrofit.http.Body SitePatch patch);

    @DELETE("/org/{org_pk}/sites/{pk}")
    Observable<Response> deleteSite(@Path("org_pk") String org_pk,
                                   @Path("pk") String site_pk);

    /* array */

    @GET("/org/{org_pk}/sites/{site_pk}/arrays/")
    Observable<Response> getArrays(@Path("org_pk") String org_pk,
                    @Path("site_pk") String site);

    /**
     * Targets the arrays collection as a whole, with no array id in the path.
     */
    @DELETE("/org/{org_pk}/sites/{site_pk}/arrays/")
    Observable<Response> deleteArrays(@Path("org_pk") String org_pk,
                                   @Path("site_pk") String site);

    /* panels */

    @GET("/org/{org_pk}/sites/{site_pk}/panels/")
    Observable<Response> getPanels(@Path("org_pk") String org_pk,
                                   @Path("site_pk") String site);

    @GET("/org/{org_pk}/sites/{site_pk}/gateways/")
    Observable<Response> getGateways(@Path("org_pk") String org_pk,
                    @Path("site_pk") String site);

    @GET("/org/{org_pk}/sites/{site_pk}/endruns/")
    Observable<Response> getEndruns(@Path("org_pk") String org_pk,
                                   @Path("site_pk") String site);


    /**
     * Reads "panel-arrays/", a different route from the "arrays/" collection that getArrays and
     * deleteArrays use.
     */
    @GET("/org/{org_pk}/sites/{site_pk}/panel-arrays/")
    Observable<Response> getPanelArrays(@Path("org_pk") String org_pk,
                    @Path("site_pk") String site);

    /**
     * The site argument fills the segment under designs/, not under sites/.
     */
    @GET("/org/{org_pk}/designs/{site_pk}/")
    Observable<Response> getDesign(@Path("org_pk") String org_pk,
                                    @Path("site_pk") String site);

    /**
     * The path is split into two literals joined by +, which Java folds into one constant as
     * annotation values require; all five ids must be given.
     */
    @DELETE("/org/{org_pk}/sites/{site_pk}/arrays/{panel_array_pk}/" +
            "rows/{grid_row_pk}/panel-locations/{pk}/")
    Observable<Response> deletePanelLocation(@Path("org_pk") String org_pk,
                                            @Path("site_pk") String site,
                                            @Path("panel_array_pk") String panelArray,
                                            @Path("grid_row_pk") String gridRow,
                                            @Path("pk") String pk);

    @POST("/org/{org_pk}/sites/{site_pk}/panels/")
    Observable<Response> createPanel(@Path("org_pk") String org_pk,
                                    @Path("site_pk") String site,
                                    @retrofit.http.Body Panel panel);

    /**
     * The panel id is the last segment, with no trailing slash after it.
     */
    @DELETE("/org/{org_pk}/sites/{site_pk}/panels/{panel_pk}")
    Observable<Response> deletePanel(@Path("org_pk") String org_pk,
                                     @Path("site_pk") String site,
                                     @Path("panel_pk") String panel_pk
    );

    /**
     * Takes no arguments and is not scoped to an organization.
     */
    @GET("/settings/countries/regions/")
    Observable<Response> getRegions();


    /**
     * The whole list goes as one request body, so several panel arrays are sent in a single call.
     */
    @POST("/org/{org_pk}/sites/{site_pk}/panel-arrays/")
    Observable<Response> createPanelArray(@Path("org_pk") String org_pk,
                                  @Path("site_pk") String site,
                                  @retrofit.http.Body List<PanelArray> panelArrays);

    /**
     * Uses the same path as getEndruns, with the endrun as the body.
     */
    @POST("/org/{org_pk}/sites/{site_pk}/endruns/")
    Observable<Response> createEndrun(@Path("org_pk") String org_pk,
                                  @Path("site_pk") String site,
                                  @retrofit.http.Body Endrun endrun);

}
