<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - Log in</title></head>
<body>
<h1>SESP AST web portal</h1>
<s:iterator value="actionErrors"><p class="error"><s:text name="%{top}"/></p></s:iterator>
<form action="login.action" method="post">
    <label>User name <input type="text" name="username"/></label>
    <label>Password <input type="password" name="password"/></label>
    <input type="submit" value="Log in"/>
</form>
</body>
</html>
