/*
 * Registers the 24 routes of the "school" group with ARouter: 23 activity routes and one provider
 * route. The router passes its route table to loadInto, and each school path is mapped to a
 * RouteMeta holding the target class, the group "school", priority -1 and the Integer.MIN_VALUE
 * flag. Every key here is already lower case with underscores, so the map key and the stored path
 * are the same string in each entry. Only one route declares an extra, and the class keeps no
 * state between calls.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elledor.school.school.SchoolHomeActivity;
import com.elledor.school.school.center.certificate.SchoolCenterCertificateActivity;
import com.elledor.school.school.column.SchoolColumnActivity;
import com.elledor.school.school.column.course.SchoolColumnCourseActivity;
import com.elledor.school.school.column.course.detail.SchoolColumnCourseDetailActivity;
import com.elledor.school.school.column.detail.SchoolColumnDetailActivity;
import com.elledor.school.school.column.detail.news.SchoolColumnNewsActivity;
import com.elledor.school.school.home.search.SchoolSearchActivity;
import com.elledor.school.school.reporter.clue.SchoolReportClueActivity;
import com.elledor.school.school.reporter.contribution.SchoolContributionActivity;
import com.elledor.school.school.reporter.contribution.list.SchoolContributionListActivity;
import com.elledor.school.school.reporter.detail.SchoolReporterActDetailActivity;
import com.elledor.school.school.reporter.list.SchoolReporterActListActivity;
import com.elledor.school.school.reporter.news.SchoolReporterNewsActivity;
import com.elledor.school.school.reporter.publish.SchoolReportPublishActivity;
import com.elledor.school.school.reporter.sign.SchoolReportSignActivity;
import com.elledor.school.school.reporter.sign.SchoolReportSignSchoolActivity;
import com.elledor.school.school.vlog.SchoolVlogActivity;
import com.elledor.school.school.vlog.play.SchoolVlogPlayActivity;
import com.elledor.school.school.vlog.shoot.SchoolShoot2Activity;
import com.elledor.school.school.vlog.theme.SchoolVlogThemeListActivity;
import com.elledor.school.school.vlog.theme.detail.SchoolVlogThemeDetailActivity;
import com.elledor.school.school.vlog.upload.SchoolVlogUploadActivity;
import com.elledor.school.serviceImpl.SchoolServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$school implements IRouteGroup {
  /**
   * Writes each entry into the caller's map. A key that is already present is replaced, so loading
   * this group twice leaves the same 24 entries.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Routes without declared extras pass null in place of the extras map. Here that is every
    // school route except /school/reporter_contribution_detail.
    atlas.put("/school/center_certificate", RouteMeta.build(RouteType.ACTIVITY, SchoolCenterCertificateActivity.class, "/school/center_certificate", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/column", RouteMeta.build(RouteType.ACTIVITY, SchoolColumnActivity.class, "/school/column", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/column_course", RouteMeta.build(RouteType.ACTIVITY, SchoolColumnCourseActivity.class, "/school/column_course", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/column_course_detail", RouteMeta.build(RouteType.ACTIVITY, SchoolColumnCourseDetailActivity.class, "/school/column_course_detail", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/column_detail", RouteMeta.build(RouteType.ACTIVITY, SchoolColumnDetailActivity.class, "/school/column_detail", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/column_news", RouteMeta.build(RouteType.ACTIVITY, SchoolColumnNewsActivity.class, "/school/column_news", "school", null, -1, Integer.MIN_VALUE));
    // The key "/school/home" matches its path exactly. Because no key in this group has capitals,
    // the mixed-case lookup issue of the other groups does not arise here.
    atlas.put("/school/home", RouteMeta.build(RouteType.ACTIVITY, SchoolHomeActivity.class, "/school/home", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/reporter_act_detail", RouteMeta.build(RouteType.ACTIVITY, SchoolReporterActDetailActivity.class, "/school/reporter_act_detail", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/reporter_act_list", RouteMeta.build(RouteType.ACTIVITY, SchoolReporterActListActivity.class, "/school/reporter_act_list", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/reporter_clue", RouteMeta.build(RouteType.ACTIVITY, SchoolReportClueActivity.class, "/school/reporter_clue", "school", null, -1, Integer.MIN_VALUE));
    // The only school route with an extra: "id" with code 3. On the news routes, "id" is
    // registered with code 8, so an id passed to this screen has to match code 3, not the news
    // convention.
    atlas.put("/school/reporter_contribution_detail", RouteMeta.build(RouteType.ACTIVITY, SchoolContributionActivity.class, "/school/reporter_contribution_detail", "school", new HashMap<String, Integer>() {{put("id", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/school/reporter_contribution_list", RouteMeta.build(RouteType.ACTIVITY, SchoolContributionListActivity.class, "/school/reporter_contribution_list", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/reporter_news", RouteMeta.build(RouteType.ACTIVITY, SchoolReporterNewsActivity.class, "/school/reporter_news", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/reporter_publish", RouteMeta.build(RouteType.ACTIVITY, SchoolReportPublishActivity.class, "/school/reporter_publish", "school", null, -1, Integer.MIN_VALUE));
    // The routes at this line and the next share the "/school/reporter_sign" prefix but are
    // separate keys. Map.put matches the whole string, so neither entry replaces the other.
    atlas.put("/school/reporter_sign", RouteMeta.build(RouteType.ACTIVITY, SchoolReportSignActivity.class, "/school/reporter_sign", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/reporter_sign_school", RouteMeta.build(RouteType.ACTIVITY, SchoolReportSignSchoolActivity.class, "/school/reporter_sign_school", "school", null, -1, Integer.MIN_VALUE));
    // The group's only RouteType.PROVIDER entry. SchoolServiceImpl is registered as a service
    // reached by "/school/service", in the same way "/news/service" is registered in the news
    // group.
    atlas.put("/school/service", RouteMeta.build(RouteType.PROVIDER, SchoolServiceImpl.class, "/school/service", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/shoot", RouteMeta.build(RouteType.ACTIVITY, SchoolSearchActivity.class, "/school/shoot", "school", null, -1, Integer.MIN_VALUE));
    // The path "/school/shoot2" is its own key, distinct from "/school/shoot" on the line above.
    // Each key resolves to the class given on its own line.
    atlas.put("/school/shoot2", RouteMeta.build(RouteType.ACTIVITY, SchoolShoot2Activity.class, "/school/shoot2", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/vlog", RouteMeta.build(RouteType.ACTIVITY, SchoolVlogActivity.class, "/school/vlog", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/vlog_play", RouteMeta.build(RouteType.ACTIVITY, SchoolVlogPlayActivity.class, "/school/vlog_play", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/vlog_theme_detail", RouteMeta.build(RouteType.ACTIVITY, SchoolVlogThemeDetailActivity.class, "/school/vlog_theme_detail", "school", null, -1, Integer.MIN_VALUE));
    atlas.put("/school/vlog_theme_list", RouteMeta.build(RouteType.ACTIVITY, SchoolVlogThemeListActivity.class, "/school/vlog_theme_list", "school", null, -1, Integer.MIN_VALUE));
    // The last school route. Like the others it passes priority -1 and Integer.MIN_VALUE, so none
    // of the school routes carries the flag value 1 that two routes elsewhere use.
    atlas.put("/school/vlog_upload", RouteMeta.build(RouteType.ACTIVITY, SchoolVlogUploadActivity.class, "/school/vlog_upload", "school", null, -1, Integer.MIN_VALUE));
  }
}
